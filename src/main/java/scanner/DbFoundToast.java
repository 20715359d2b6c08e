/*
 * Displays a long toast reporting how many scanned apps were matched in the local scan-record
 * database, against the total scanned; scanPackages posts it to its handler only when the
 * procedure-toast preference is on.
 */
package scanner;

import android.widget.Toast;

import java.util.ArrayList;

public final class DbFoundToast implements Runnable {
    public final VirusScanner scanner;
    public final ArrayList packageWrappers;
    public final int totalCount;

    public DbFoundToast(VirusScanner scanner, ArrayList packageWrappers, int totalCount) {
        this.scanner = scanner;
        this.packageWrappers = packageWrappers;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        Toast.makeText(scanner.appContext, "Find " + packageWrappers.size() + "/" + totalCount + " apps from db", Toast.LENGTH_LONG).show();
    }
}
