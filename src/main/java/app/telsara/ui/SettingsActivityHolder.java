/*
 * Wraps one TelsaRaSettingsActivity reference that is set in the constructor and never changed.
 */
package app.telsara.ui;

import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Holder for activity TelsaRaSettingsActivity.
 */
public final class SettingsActivityHolder {

    public final TelsaRaSettingsActivity activity;
    public SettingsActivityHolder(final TelsaRaSettingsActivity activity) {
        this.activity = activity;
    }
}
