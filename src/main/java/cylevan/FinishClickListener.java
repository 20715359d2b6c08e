/*
 * Click handler that closes the recycle-bin activity it holds by calling finish.
 */
package cylevan;

import android.view.View;

import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final FileRecycleBinActivity activity;

    public FinishClickListener(FileRecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
