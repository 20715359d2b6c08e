package app.telsara.ui;

import app.logging.LogHelper;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * The `SettingsSearchListener` class functions as a listener for settings search functionality in the `TelsaRaSettingsActivity`.
 * It implements `TitleBar.OnTitleTextChangedListener` and waits for changes in the search text.
 *
 */
public final class SettingsSearchListener implements TitleBar.OnTitleTextChangedListener {

    public final TelsaRaSettingsActivity activity;

    public SettingsSearchListener(final TelsaRaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleTextChanged(String text) {
        LogHelper.log("onSearchTextChanged: ", text, TelsaRaSettingsActivity.LOG);
        // The text is stored before filtering so the activity keeps the current query.
        activity.searchText = text;
        // Filtering runs asynchronously through the adapter's filter.
        activity.adapter.filter.filter(text);
    }
}
