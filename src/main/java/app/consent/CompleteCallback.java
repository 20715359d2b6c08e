/*
 * Single-method callback that handleUmp uses to let its caller proceed.
 */
package app.consent;

public interface CompleteCallback {
    void onComplete();
}
