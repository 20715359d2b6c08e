/*
 * Click handler that closes the image viewer activity it holds by calling finish.
 */
package cylevan;

import android.view.View;

import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageViewFinishClickListener implements View.OnClickListener {
    public final MelmeRelImageViewActivity activity;

    public ImageViewFinishClickListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
