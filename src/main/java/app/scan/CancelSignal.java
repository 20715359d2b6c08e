/*
 * Lets a long scan poll for cancellation and report a running count of findings.
 */
package app.scan;

public interface CancelSignal {
    boolean isCancelled();

    void publishProgress(Integer... values);
}
