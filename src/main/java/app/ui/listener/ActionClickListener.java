/*
 * Handles a view click with one of four actions, picked by the actionType fixed at construction.
 * The target is cast to the type that branch expects, so a wrong pairing throws ClassCastException
 * on click. Type 0 closes the reward dialog of the video compress screen and asks the ad mediation
 * manager to show a rewarded ad. Type 1 hides the visible path list, or else finishes the empty
 * folder screen. Type 2 dismisses a progress dialog, and any other value adds a widget or shows a
 * guide.
 */
package app.ui.listener;

import android.view.View;

import com.ironsource.ej_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ads3.AdMediationManager;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own branches and every other value goes
     * to the widget branch.
     */
    public final int actionType;
    public final Object target;
    
    public ActionClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0: {
                final VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity)this.target;
                videoCompressMainActivity.rewardDialog.dismiss();
                final AdMediationManager instance = AdMediationManager.getInstance();
                final ActivityHolder activityHolder = new ActivityHolder(videoCompressMainActivity);
                // No ad is shown while the ads config is null or no rewarded loader exists, but
                // the dialog has already been dismissed in every case.
                if (instance.adsConfig != null) {
                    final AdMediationManager.NativeLoader rewardedLoader = instance.rewardedLoader;
                    if (rewardedLoader != null) {
                        rewardedLoader.showAd(videoCompressMainActivity, activityHolder);
                        break;
                    }
                    break;
                }
                break;
            }
            case 1: {
                final EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity)this.target;
                // 0 is View.VISIBLE and 8 is View.GONE. While the path list is shown, a click only
                // collapses it, and a later click finishes the activity.
                if (emptyFolderMainActivity.pathsView.getVisibility() == 0) {
                    emptyFolderMainActivity.pathsView.setVisibility(8);
                    return;
                }
                emptyFolderMainActivity.finish();
                break;
            }
            case 2: {
                final ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)this.target;
                progressDialogFragment.dismissSafely(progressDialogFragment.getActivity());
                break;
            }
            default: {
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity)this.target;
                widgetFunctionActivity.addWidgetOrShowGuide(new ej_2(widgetFunctionActivity, 3));
                break;
            }
        }
    }
}
