package antivirus;

import android.widget.Toast;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class FileToastRunnable implements Runnable {
    public final int action;
    public final Object target;

    public FileToastRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // The file scan's server error toast, shown on the main thread.
                VirusScanner.FileScanCallback sc = (VirusScanner.FileScanCallback) target;
                // The toast uses the scanner's context and a fixed text.
                Toast.makeText(sc.virusScanner.context, "Server Corrupted!!", Toast.LENGTH_LONG).show();
                break;
            }
            // Every other action is ignored.
            default:
                break;
        }
    }
}
