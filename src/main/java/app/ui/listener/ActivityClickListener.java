/*
 * Handles a click that leaves, or confirms leaving, one of three activities, picked by actionType.
 * 0 finishes the video compress screen, 1 shows an exit confirmation dialog on the one-time offer
 * screen, and any other value finishes the permission request screen. The stored activity is cast
 * in each branch, so it must match the type that actionType selects.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.main.ui.activity.SuggestOneSaleActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class ActivityClickListener implements View.OnClickListener
{
    public final int actionType;
    public final PresentableBaseActivity activity;
    
    public ActivityClickListener(final PresentableBaseActivity activity, final int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0:
                ((VideoCompressMainActivity)this.activity).finish();
                break;
            case 1: {
                final SuggestOneSaleActivity activity = (SuggestOneSaleActivity)this.activity;
                // The string is the fragment tag passed to showSafely, so a second dialog shown
                // with the same tag can be found by it.
                new SuggestOneSaleActivity.ExitDialogFragment().showSafely(activity, "ConfirmExitOneTimeOfferDialogFragment");
                break;
            }
            default: {
                final Activity autoCloseActivity = (PermissionRequestAutoCloseActivity)this.activity;
                autoCloseActivity.finish();
                break;
            }
        }
    }
}
