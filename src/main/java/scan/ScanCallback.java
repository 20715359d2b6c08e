/*
 * Receives scan errors, the final threat count, cancellation checks and per-result progress, which
 * is ignored unless overridden.
 */
package scan;

import fancy.lib.common.avengine.model.ScanResult;

public interface ScanCallback {
    void onError(String errorCode);

    void onFinished(int totalVirusFound);

    boolean isCanceled();

    default void onResultProgress(ScanResult result, int progress) {
    }
}
