/*
 * Displays a long toast giving how many apps the third-party engine returned results for, against
 * the total scanned; scanPackages posts it when the procedure-toast preference is enabled.
 */
package scanner;

import android.widget.Toast;

import java.util.ArrayList;

public final class ThirdPartyFoundToast implements Runnable {
    public final VirusScanner scanner;
    public final ArrayList results;
    public final int totalCount;

    public ThirdPartyFoundToast(VirusScanner scanner, ArrayList results, int totalCount) {
        this.scanner = scanner;
        this.results = results;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        Toast.makeText(scanner.appContext, "Found " + results.size() + "/" + totalCount + " apps from 3rd party",
                Toast.LENGTH_LONG).show();
    }
}
