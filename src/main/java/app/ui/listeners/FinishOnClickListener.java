/*
 * Finishes the CysaRelSettingsActivity it holds whenever the clicked view fires, keeping that
 * activity reference for the listener's lifetime.
 */
package app.ui.listeners;

import android.view.View;

import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final CysaRelSettingsActivity activity;

    public FinishOnClickListener(CysaRelSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
