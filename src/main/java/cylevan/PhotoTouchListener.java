/*
 * Dismisses the image viewer's detail overlay on any touch event, including the initial press, by
 * calling hideInfoView. It returns true so the event is consumed and goes no further.
 */
package cylevan;

import android.view.MotionEvent;
import android.view.View;

import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final MelmeRelImageViewActivity activity;

    public PhotoTouchListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int i = MelmeRelImageViewActivity.defaultValue;
        activity.hideInfoView();
        return true;
    }
}
