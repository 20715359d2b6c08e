/*
 * Sends each change of the title bar search text to the add-app-lock list. The text is logged
 * first and then passed to the adapter's filter, which narrows the shown apps.
 */
package app.applock.listener;

import com.welvelix.common.ui.view.TitleBar;

import app.ads2.AdmobLogger;
import fancy.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockSearchTextListener implements TitleBar.SearchTextListener {
    public final AddAppLockActivity activity;

    public AddAppLockSearchTextListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchTextChanged(String s) {
        AdmobLogger.logConcat("onSearchTextChanged: ", s, AddAppLockActivity.LOGGER);
        activity.adapter.filter.filter(s);
    }
}
