/*
 * Builds the locations of per-tab files under a "secure_browser" folder in the app's external
 * files directory, named "tab_" plus the tab id; tab 42 maps to tab_thumbnail/tab_42 and
 * tab_webview_back_forward_record/tab_42.
 */
package app.browser2;

import android.content.Context;



import java.io.File;

public final class TabFiles {
    public static File getBackForwardRecordFile(Context context, long tabId) {
        return new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "tab_webview_back_forward_record"), "tab_" + tabId);
    }

    /**
     * Joins two fixed folder names and the given name with the platform separator.
     */
    public static String buildBrowserPath(String name) {
        StringBuilder sb = new StringBuilder("FancyBattery");
        String separator = File.separator;
        return sb.append(separator).append("FancyBrowser").append(separator).append(name).toString();
    }

    public static File getThumbnailFile(Context context, long tabId) {
        return new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "tab_thumbnail"), "tab_" + tabId);
    }
}
