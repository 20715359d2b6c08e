/*
 * Click handler that closes the recycled-file preview activity it holds by calling finish.
 */
package cylevan;

import android.view.View;

import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class PreviewFinishClickListener implements View.OnClickListener {
    public final RecycledFilePreviewActivity activity;

    public PreviewFinishClickListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
