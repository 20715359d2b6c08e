/*
 * Displays a long toast with how many MD5s the remote scan-record service answered, against the
 * total number of scanned apps; scanPackages posts it when the procedure-toast preference is on.
 */
package scanner;

import android.widget.Toast;

public final class VsServerFoundToast implements Runnable {
    public final VirusScanner scanner;
    public final int foundCount;
    public final int totalCount;

    public VsServerFoundToast(VirusScanner scanner, int foundCount, int totalCount) {
        this.scanner = scanner;
        this.foundCount = foundCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        Toast.makeText(scanner.appContext, "Found " + foundCount + "/" + totalCount + " apps from VSServer",
                Toast.LENGTH_LONG).show();
    }
}
