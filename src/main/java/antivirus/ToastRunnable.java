/*
 * A posted action that, for code 0, shows a long "Server Corrupted!!" toast using the scanner's
 * context; other codes do nothing.
 */
package antivirus;

import android.widget.Toast;


/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class ToastRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ToastRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VirusScanner.ScanCallback sc = (VirusScanner.ScanCallback) target;
                // ScanCallback.onError posts this to the main handler, because toasts must be
                // shown from a looper thread.
                Toast.makeText(sc.virusScanner.context, "Server Corrupted!!", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
