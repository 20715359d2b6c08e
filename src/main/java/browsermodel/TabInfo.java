package browsermodel;

import android.content.Context;
import android.text.TextUtils;

import fancybattery.clean.security.phonemaster.R;

/**
 * One browser tab as stored in the tab table: row id, page title, page url and the id of the tab
 * that opened it (0 when none).
 */
public final class TabInfo {
    public long id;
    public String title;
    public String url;
    public long openerTabId;

    /**
     * Title for lists and messages: the page title, else the url, else the plain "new tab" text.
     */
    public final String getDisplayTitle(Context context) {
        // isEmpty treats null and "" alike, so a missing title falls back to the url, then to the
        // new-tab string.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return context.getString(R.string.new_tab);
    }
}
