package app.ralvorio;

import com.lorlebex.sdk.data.ThreatInfo;
import files.FileWalker;
import scan.FileScanListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public final class ScanTask implements Runnable {

    public final CloudScanner scanner;
    public final FileScanListener callback;
    public final ArrayList<String> paths;

    public ScanTask(final CloudScanner cloudScanner, final FileScanListener listener, final ArrayList<String> dirs) {
        this.scanner = cloudScanner;
        this.callback = listener;
        this.paths = dirs;
    }

    @Override
    public final void run() {
        final ArrayList<String> selectedPaths = paths;
        final CloudScanner scanner = this.scanner;
        try {
            if (scanner.callback != null) {
                return;
            }
            scanner.callback = callback;

            scanner.cancelled = false;

            scanner.postMessage(1, null);

            if (selectedPaths.isEmpty()) {
                throw new ScanException();
            }

            final HashSet<String> dirSet = new HashSet<>();

            for (final String sPath : selectedPaths) {
                // skip null or empty paths
                if (sPath == null || sPath.isEmpty()) {
                    continue;
                }

                final File dir = new File(sPath);

                // collect the entries found under the path
                final ArrayList<String> folderList = new ArrayList<>();
                final ArrayList<String> fileList = new ArrayList<>();
                FileWalker.collect(dir, folderList, fileList);

                dirSet.addAll(folderList);
                dirSet.addAll(fileList);
            }

            scanner.totalFiles = dirSet.size();
            scanner.scannedCount = 0;

            final ArrayList<ThreatInfo> finalScanResult = CloudScanner.scanEicarFiles(scanner,
                                                                                     new ArrayList<>(dirSet));

            // send a message to main thread for final scan result
            scanner.postMessage(5, finalScanResult);

        } catch (final Exception e) {
            final int errorCode = CloudScanner.toErrorCode(e);
            scanner.postMessage(4, errorCode);
        }
    }
}
