package app.servicestarter;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

/**
 * Tells the media store about changed, added or deleted files by having them scanned.
 */
public final class MediaStoreHelper {
    private MediaStoreHelper() {
    }

    public static void scanFiles(Context context, String[] mimeTypes, String[] paths) {
        // An empty path list scans nothing.
        if (paths == null || paths.length == 0) {
            return;
        }
        // The application context is used, and a null callback gives no notice when scanning ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes, null);
    }

    public static void scanFiles(Context context, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // With null MIME types, the scanner infers each type from the file extension.
        scanFiles(context, null, paths.toArray(new String[0]));
    }

    public static void updateMediaStore(Context context, List<String> paths) {
        scanFiles(context, paths);
    }
}
