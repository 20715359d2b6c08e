/*
 * Click handler that finishes the developer activity it was created with. It reads the activity's
 * static logger into a local variable before calling finish.
 */
package cylevan;

import android.view.View;

import app.core2.Logger;
import fancy.lib.melmerel.ui.activity.MelmeRelDeveloperActivity;

public final class DeveloperFinishClickListener implements View.OnClickListener {
    public final MelmeRelDeveloperActivity activity;

    public DeveloperFinishClickListener(MelmeRelDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger logger = MelmeRelDeveloperActivity.LOG31;
        activity.finish();
    }
}
