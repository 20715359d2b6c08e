package app.cancel;

/**
 * Lets workers of a task ask the task whether it was cancelled.
 */
public final class CancelHandle {
    public final Object task;

    public CancelHandle(Object task) {
        // The task is held strongly, so it stays reachable while any handle does.
        this.task = task;
    }
}
