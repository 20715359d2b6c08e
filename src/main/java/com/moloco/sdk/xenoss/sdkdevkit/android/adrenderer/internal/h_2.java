package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

import app.junk.ScanCallback;
import app.junk.ScanListener;
import app.resources.TimedName;

import mireria.ApkScanner;

/**
 * The app's APK-found listener of ApkScanner's media-store pass (filed under this package): each
 * APK is remembered as seen, so the later file walk skips it, and reported to the scan.
 */
public final class h_2 implements ScanListener {
    public final ApkScanner scanner;
    public final ScanCallback callback;

    public h_2(ApkScanner scanner, ScanCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public void onFileFound(TimedName file) {
        // A path is collected only when add reports it as new, so the file walk and repeat finds
        // skip it.
        if (scanner.seenPaths.add(file.name)) {
            ApkScanner.collectApkInfo(scanner, file, callback);
        }
    }

    @Override
    public boolean isCancelled() {
        // The scanner stops when the scan it reports to is cancelled.
        return callback.isCancelled();
    }
}
