package storageaccess;

import android.content.Context;
import android.content.UriPermission;

/**
 * Access to folders that Android 11 and later only open through a granted document tree.
 */
public final class StorageAccessUtils {
    /**
     * %3A and %2F are the URL-encoded ':' and '/' of "primary:Android/data".
     */
    public static final String ANDROID_DATA_TREE_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    private StorageAccessUtils() {
    }

    /**
     * True when the user has granted (and the app persisted) access to Android/data.
     */
    public static boolean hasExternalStorageAccess(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // The match is on the exact string, so a grant on a sub-folder or a differently
            // encoded uri does not count. Only read access is checked.
            if (ANDROID_DATA_TREE_URI.equals(permission.getUri().toString()) && permission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }
}
