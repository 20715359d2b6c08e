// Stands in for the AV engine SDK (com.lorlebex.sdk): the callback a scan reports to.
package com.lorlebex.sdk;

import com.lorlebex.sdk.data.ThreatInfo;

import java.util.List;

/**
 * Receives the events of one scan, on the main thread.
 */
public abstract class ScanListener {

    public ScanListener() {
    }

    public abstract void onScanStarted();

    public abstract void onScanCanceled();

    public abstract void onScanError(int errorCode, String errorMessage);

    public abstract void onScanFinished(List<ThreatInfo> results);

    /**
     * @param progress items done so far, from 1
     * @param total    items in the scan
     */
    public abstract void onScanProgress(int progress, int total, ThreatInfo current);
}
