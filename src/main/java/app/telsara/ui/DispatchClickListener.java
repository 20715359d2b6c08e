package app.telsara.ui;

import android.view.View;

import app.core2.Logger;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * Listener class for handling click events.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /*
    0 TelsaRaMainActivity
    1 androidx.media3.ui.c_2.f_2
    other ScreenshotRecycleBinActivity
     */
    public final int type;
    public final Object target;

    public DispatchClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The type decides how target is cast; a mismatched pair throws ClassCastException.
        switch (type){
            case 0:{
                final TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                Logger log = TelsaRaMainActivity.LOG;
                // Trigger the finishing of the activity when the close button is clicked.
                activity.finish();
                break;
            }
            // Kind 1 belonged to the media3 player controls, which stay out of the build.
            default:{
                final ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String tag = ScreenshotRecycleBinActivity.RESTORE_REQUEST_ID;
                // Deletes whatever screenshots are currently selected in the adapter.
                activity.presenter.getPresenter().restoreScreenshots(activity.adapter.getAllRecycledScreenshots());
                break;
            }
        }
    }
}
