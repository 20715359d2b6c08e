/*
 * Caps a stack trace at 1024 frames by trying the first configured trimmer, then the fallback if
 * the result is still too long.
 */
package app.crash;

import java.io.Serializable;

import crashreport.FallbackTrimmer;

public final class TraceTrimmer implements StackTraceTrimmer {

    /**
     * Read as a StackTraceTrimmer array and fallback as a FallbackTrimmer; other runtime types
     * fail with ClassCastException once a trace exceeds the cap.
     */
    public Serializable trimmers;
    public Object fallback;

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        // Traces of 1024 frames or fewer are returned as-is, without touching either trimmer.
        if (trace.length <= 1024) {
            return trace;
        }
        StackTraceTrimmer[] trimmerArray = (StackTraceTrimmer[]) trimmers;
        StackTraceElement[] result = trace;
        // Only the first trimmer is consulted.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmerArray[i];
            if (result.length <= 1024) {
                break;
            }
            result = trimmer.trim(trace);
        }
        // Example: 2000 frames, first trimmer returns 1500, so the fallback trims those 1500.
        if (result.length > 1024) {
            result = ((FallbackTrimmer) fallback).trim(result);
        }
        return result;
    }
}
