/*
 * Applies the search engine picked in WebBrowserSettingsActivity's SearchEngineDialog: which
 * indexes the searchEngines array passed to the constructor, so that array must match the dialog's
 * list order.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

public final class SearchEngineClickListener implements DialogInterface.OnClickListener {

    public final WebBrowserSettingsActivity.SearchEngineDialog dialog;

    public final String[] searchEngines;

    public SearchEngineClickListener(WebBrowserSettingsActivity.SearchEngineDialog dialog, String[] searchEngines) {
        this.dialog = dialog;
        this.searchEngines = searchEngines;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        WebBrowserSettingsActivity.SearchEngineDialog sd = dialog;
        WebBrowserSettingsActivity p = (WebBrowserSettingsActivity) sd.getActivity();
        // If the dialog is detached, the pick is dropped without saving. Otherwise the dialog is
        // dismissed first, the name stored under search_engine in the secure_browser preferences,
        // and addSettingItems rebuilds the list to show it.
        if (p == null) {
            return;
        }
        sd.dismissSafely(p);
        String currentSearchEngine = searchEngines[which];
        SharedPreferences preferences = p.getSharedPreferences("secure_browser", 0);
        SharedPreferences.Editor editor = null;
        if (preferences != null) {
            editor = preferences.edit();
        }
        if (editor != null) {
            editor.putString("search_engine", currentSearchEngine);
            editor.apply();
        }

        p.addSettingItems();
    }

}
