package app.ralvorio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlebex.sdk.ScanListener;

import com.lorlebex.sdk.data.ThreatInfo;

import java.util.List;

public final class ScanHandler extends Handler {

    public final CloudScanner cloudScanner;

    public ScanHandler(final CloudScanner scanner, final Looper looper) {
        super(looper);
        this.cloudScanner = scanner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        final CloudScanner scanner = this.cloudScanner;
        final int what = msg.what;
        switch (what) {
            /** Cancel of scanning */
            case 7:
                if (scanner.cancelled) {
                    final ScanListener callback = scanner.callback;
                    if (callback != null) {
                        callback.onScanCanceled();

                        scanner.callback = null;
                    }
                }
                break;
            /** Result of each scanned file, real time info */
            case 3:
                scanner.scannedCount++;
                final int scannedCount = scanner.scannedCount;
                final int total = scanner.totalFiles;
                final ThreatInfo tInfo = (ThreatInfo) msg.obj;

                final ScanListener call = scanner.callback;
                if (call != null && !scanner.cancelled) {
                    call.onScanProgress(scannedCount, total, tInfo);
                }
                break;
            /** start scanning */
            case 1:
                final ScanListener startCallback = scanner.callback;
                if (startCallback != null) {
                    startCallback.onScanStarted();
                }
                break;
            /** Return exception info */
            case 4:
                final Object exception = msg.obj;
                if (exception instanceof Integer) {
                    final int errorCode = (Integer) exception;
                    final ScanListener callback = scanner.callback;
                    if (callback != null) {
                        callback.onScanError(errorCode, "");
                    }
                    scanner.callback = null;
                } else {
                    final String errorMsg = exception.toString();
                    final ScanListener callback = scanner.callback;
                    if (callback != null) {
                        callback.onScanError(0, errorMsg);
                    }
                    scanner.callback = null;
                }
                break;
            /** Return scan result */
            case 5:
                final List<ThreatInfo> finalScanResult = (List<ThreatInfo>) msg.obj;
                if (scanner.callback != null && !scanner.cancelled) {
                    scanner.callback.onScanFinished(finalScanResult);
                }

                scanner.callback = null;
                break;
        }
    }

}
