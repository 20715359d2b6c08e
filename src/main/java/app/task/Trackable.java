package app.task;

/**
 * A task whose running state can be queried.
 */
public interface Trackable {

    /**
     * True only while the task is actually running, not while pending or finished.
     */
    boolean isRunning();
}
