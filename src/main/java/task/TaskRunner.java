/*
 * Runs a value-returning task and hands its typed result back to the caller.
 */
package task;

public interface TaskRunner {

    <T> T run(Task2<T> task);

    interface Task2<T> {

        T execute();
    }
}
