/*
 * Scan listener that sends each found path to ApkScanner.collectApkInfo unless the scanner's
 * seenPaths holds it, and follows the wrapped callback's cancellation.
 */
package mireria;

import app.junk.ScanCallback;

import app.junk.ScanListener;

import app.resources.TimedName;

public final class ScanCallbackWrapper implements ScanListener {
    public final ApkScanner scanner;
    public final ScanCallback callback;

    public ScanCallbackWrapper(ApkScanner apkScanner, ScanCallback scanCallback){
        scanner = apkScanner;
        callback = scanCallback;
    }

    @Override
    public void onFileFound(TimedName timedName) {
        // Paths recorded earlier in this scan are skipped so they are not reported twice.
        if (scanner.seenPaths.contains(timedName.name)) {
            return;
        }
        ApkScanner.collectApkInfo(scanner, timedName, callback);
    }

    @Override
    public boolean isCancelled() {
        return callback.isCancelled();
    }
}
