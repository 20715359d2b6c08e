/*
 * Feeds each change of the title bar's search text into the app manager: the text is logged with a
 * fixed prefix and then applied as the list's search filter.
 */
package app.appmanager.listener;

import app.ads2.AdmobLogger;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

public final class SearchTextListener implements TitleBar.OnTitleTextChangedListener {
    public final AppManagerActivity activity;

    public SearchTextListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTitleTextChanged(String newText) {
        AdmobLogger.logConcat("onSearchTextChanged: ", newText, AppManagerActivity.LOG);
        AppManagerActivity.applySearchFilter(this.activity, newText);
    }
}
