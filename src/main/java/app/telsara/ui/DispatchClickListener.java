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
            case 1:{
                // Handle clicks on the rows of the media player settings list.
                final androidx.media3.ui.c_2.f_2 holder = (androidx.media3.ui.c_2.f_2) target;
                final androidx.media3.ui.c_2 owner = holder.this$0;
                // Row 0 opens g and row 1 opens i, both anchored to z; any other row closes k.
                int position = holder.getBindingAdapterPosition();
                final View view = owner.z;
                if (position == 0) {
                    final androidx.media3.ui.c_2.d_2 first = owner.g;
                    owner.e(first, view);
                    break;
                }
                if (position == 1) {
                    final androidx.media3.ui.c_2.a_2 second = owner.i;
                    owner.e(second, view);
                    break;
                }
                owner.k.dismiss();
                break;
            }
            default:{
                final ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String tag = ScreenshotRecycleBinActivity.TAG;
                // Deletes whatever screenshots are currently selected in the adapter.
                activity.presenter.getPresenter().deleteScreenshots(activity.adapter.getSelectedScreenshots());
                break;
            }
        }
    }
}
