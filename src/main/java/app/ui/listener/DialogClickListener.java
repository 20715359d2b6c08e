/*
 * Handles a click on a dialog or purchase button, with the branch fixed by actionType. 0 dismisses
 * the reward dialog of the video compress screen. 1 buys the offered product, or falls back to the
 * license upgrade screen. 2 asks the user to confirm cancelling a progress dialog. Any other value
 * opens the manual widget guide and logs an analytics event. The target is cast to the type each
 * branch needs.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.dialog.EmptyDialogClickListener;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThDialog;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.SuggestOneSaleActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.activity.WidgetManualGuideActivity;

import io.bidmachine.R;

public final class DialogClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object target;
    
    public DialogClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0:
                ((VideoCompressMainActivity)this.target).rewardDialog.dismiss();
                break;
            case 1: {
                final SuggestOneSaleActivity activity = (SuggestOneSaleActivity)this.target;
                // With no product loaded there is nothing to buy, so the user goes to the general
                // upgrade screen tagged "SuggestOneSale" and this offer screen finishes.
                if (activity.currentProduct == null) {
                    AppLicenseUpgradeActivity.start(activity, "SuggestOneSale");
                    activity.finish();
                    return;
                }
                activity.presenter.get().purchase(activity.currentProduct);
                break;
            }
            case 2: {
                final ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)this.target;
                final FragmentActivity fragmentActivity = progressDialogFragment.getActivity();
                // getActivity() is null once the fragment is detached, and then no confirmation
                // dialog is built.
                if (fragmentActivity != null) {
                    final ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(fragmentActivity);
                    thinkDialogBuilder.setTitle(R.string.cancel);
                    thinkDialogBuilder.setMessage(fancybattery.clean.security.phonemaster.R.string.th_cancel_confirm);
                    thinkDialogBuilder.setPositiveButton(R.string.yes, new EmptyDialogClickListener(), true);
                    thinkDialogBuilder.setNegativeButton(R.string.no, null);
                    (progressDialogFragment.cancelDialog = thinkDialogBuilder.create()).setOwnerActivity(fragmentActivity);
                    progressDialogFragment.cancelDialog.show();
                    break;
                }
                break;
            }
            default: {
                final Activity widgetActivity = (WidgetFunctionActivity)this.target;
                widgetActivity.startActivity(new Intent(widgetActivity, (Class)WidgetManualGuideActivity.class));
                Analytics.getInstance().sendEvent("click_more_in_widget_function", null);
                break;
            }
        }
    }
}
