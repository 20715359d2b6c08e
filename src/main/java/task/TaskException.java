/*
 * Unchecked exception that carries a task failure's message and its cause.
 */
package task;

public final class TaskException extends RuntimeException {

    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
