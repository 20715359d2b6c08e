package app.browser2;

import android.content.Context;

import com.facebook.login.u_2;

import text.LogMessageBuilder;

import java.io.File;

/**
 * Per-tab files live under secure_browser in external app storage, one file per tab id in each
 * folder.
 */
public final class TabFiles {
    public static File getBackForwardRecordFile(Context context, long tabId) {
        return new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "tab_webview_back_forward_record"), u_2.b(tabId, "tab_"));
    }

    /**
     * Builds a relative path of the form FancyBattery/FancyBrowser/name with the platform
     * separator.
     */
    public static String buildBrowserPath(String name) {
        StringBuilder sb = new StringBuilder("FancyBattery");
        String separator = File.separator;
        return LogMessageBuilder.join(sb, separator, "FancyBrowser", separator, name);
    }

    public static File getThumbnailFile(Context context, long tabId) {
        return new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "tab_thumbnail"), u_2.b(tabId, "tab_"));
    }
}
