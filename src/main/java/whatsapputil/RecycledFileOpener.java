package whatsapputil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.core2.Logger;
import app.servicestarter.AppUtils;

import filefinder.BigFileFinder;

import java.io.File;

/**
 * Opens a file in another app that can show it, chosen by the file's MIME type.
 */
public final class RecycledFileOpener {
    public static final Logger LOG = Logger.forClass(RecycledFileOpener.class);

    private RecycledFileOpener() {
    }

    public static boolean open(Activity activity, String path) {
        return open(activity, new File(path), BigFileFinder.getMimeType(path));
    }

    /**
     * Files in the recycle bin have no extension, so their kind gives the MIME type.
     */
    public static boolean openVideo(Activity activity, File file) {
        return open(activity, file, "video/*");
    }

    public static boolean openAudio(Activity activity, File file) {
        return open(activity, file, "audio/*");
    }

    /**
     * Documents have no single MIME family, so any app that views files is offered.
     */
    public static boolean openDocument(Activity activity, File file) {
        return open(activity, file, "*/*");
    }

    public static boolean open(Activity activity, File file, String mimeType) {
        String path = file.getAbsolutePath();
        // Checked first, so a missing file returns false without starting anything.
        if (!file.exists()) {
            LOG.warn("File does not exist, path: " + path);
            return false;
        }
        Uri uri = AppUtils.getFileUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        // Without read permission on the URI, the receiving app could not open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.error("No app to open " + path, e);
            // Shows only the file name; the caller still gets false.
            Toast.makeText(activity, file.getName(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
