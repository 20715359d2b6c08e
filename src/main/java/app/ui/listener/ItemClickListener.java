/*
 * Handles a click for one of three screens, chosen by actionType. 0 centers a tapped thumbnail in
 * the video preview strip. 1 buys the premium product, or falls back to the license upgrade
 * screen. Any other value schedules a usage report for the network traffic screen.
 */
package app.ui.listener;

import android.view.View;

import app.core3.FeatureToggles;
import fancy.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;

public final class ItemClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object target;
    
    public ItemClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0: {
                final VideoCompressPreviewActivity.ThumbViewHolder thumbViewHolder = (VideoCompressPreviewActivity.ThumbViewHolder)this.target;
                final VideoCompressPreviewActivity activity = thumbViewHolder.activity;
                final int bindingAdapterPosition = thumbViewHolder.getBindingAdapterPosition();
                // getBindingAdapterPosition() is negative (RecyclerView.NO_POSITION) when the
                // holder is not bound, so such taps are ignored.
                if (bindingAdapterPosition >= 0) {
                    // Scrolls by the item's distance from the center times the item width. Tapping
                    // position 5 while 3 is centered, with itemWidth 120, scrolls by (5 - 3) * 120
                    // = 240 pixels, and tapping position 1 scrolls -240.
                    activity.recyclerView.smoothScrollBy((bindingAdapterPosition - activity.layoutManager.getCenterPosition()) * activity.layoutManager.itemWidth, 0);
                    break;
                }
                break;
            }
            case 1: {
                final SuggestUpgradePremiumActivity premiumActivity = (SuggestUpgradePremiumActivity)this.target;
                // Without product details the user goes to the general upgrade screen tagged
                // "SuggestUpgradePremium" and this screen finishes.
                if (premiumActivity.productDetail == null) {
                    AppLicenseUpgradeActivity.start(premiumActivity, "SuggestUpgradePremium");
                    premiumActivity.finish();
                    return;
                }
                premiumActivity.presenter.get().purchase(premiumActivity.productDetail);
                break;
            }
            default: {
                final NetworkTrafficMainActivity trafficMainActivity = (NetworkTrafficMainActivity)this.target;
                FeatureToggles.scheduleUsageReport(trafficMainActivity);
                break;
            }
        }
    }
}
