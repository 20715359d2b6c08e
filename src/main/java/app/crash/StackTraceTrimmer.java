/*
 * Contract for shortening an array of stack frames to those kept.
 */
package app.crash;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
