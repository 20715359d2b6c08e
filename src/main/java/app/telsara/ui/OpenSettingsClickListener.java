/*
 * Opens the settings screen on click, using the main activity given at construction as the context
 * for an explicit Intent to TelsaRaSettingsActivity.
 */
package app.telsara.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core2.Logger;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {

    public final TelsaRaMainActivity activity;

    public OpenSettingsClickListener(final TelsaRaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger log = TelsaRaMainActivity.LOG;
        // Starting from an Activity context puts settings on the same task without needing
        // FLAG_ACTIVITY_NEW_TASK.
        final Context context = this.activity;
        // Start the TelsaRaSettingsActivity by the main activity explicitly.
        context.startActivity(new Intent(context, TelsaRaSettingsActivity.class));
    }
}
