/*
 * A task-result card that hosts one native ad. The constructor inflates the layout and shows a
 * placeholder unless the license is in its trial period. buildContent creates a presenter through
 * the mediation manager, prepare destroys the current one, and showAd hands the ad container to
 * that presenter. showAd uses adLoader without a null check, so buildContent must have run first.
 */
package fancy.lib.common.taskresult.view;

import app.handlers.FinishOrOpenClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.briribex.AdsCardCallback;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;

import app.notification2.TextItemInfo;

import app.cards.BaseCardView;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import app.core3.LicenseController;

public class AdsCardView extends BaseCardView<TextItemInfo> {

    public static final Logger logger = Logger.forClass(AdsCardView.class);

    public AdMediationManager.NativeAdPresenter adLoader;

    public final ViewGroup adContainer;
    public final View removeAdsView;

    public final Context appContext;
    public final ViewGroup placeholderView;

    public AdsCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        appContext = context;

        // Inflated with no parent and attached below with match-parent width and wrap-content
        // height, so the layout root's own parameters are not used.
        @SuppressLint("InflateParams") View rootView = View.inflate(context, R.layout.view_task_result_ads_card_view, null);
        adContainer = rootView.findViewById(R.id.ll_ad_container);
        placeholderView = rootView.findViewById(R.id.rl_native_ad_placeholder_1);
        placeholderView.setVisibility(LicenseController.isInTrialPeriod(getContext()) ? View.GONE : View.VISIBLE);

        removeAdsView = rootView.findViewById(R.id.remove_ads_view);
        removeAdsView.setOnClickListener(new FinishOrOpenClickListener(this, 3));
        // The remove-ads link gets its click listener here but starts hidden; nothing in this
        // class makes it visible.
        removeAdsView.setVisibility(GONE);
        addView(rootView, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public final void prepare() {
        // Lets a rebuild release the current presenter first, since buildContent overwrites
        // adLoader without destroying it.
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    public final void buildContent() {
        adLoader = AdMediationManager.getInstance().createNativeAdPresenter(new AdsCardCallback(this));
    }

    public final void showAd(String placement) {
        placeholderView.setVisibility(GONE);
        // The placeholder and the ad container swap visibility before the presenter fills the
        // container.
        adContainer.setVisibility(VISIBLE);

        AdMediationManager.NativeAdPresenter adPresenter = adLoader;
        NativeAdView2 nativeAdView = new NativeAdView2(R.layout.view_ads_native_app_1);
        adPresenter.show(adContainer, nativeAdView, placement, new AdMediationManager.AdShowListener() {
            @Override
            public final void onAdFailedToShow() {
                logger.error("==> onAdFailedToShow", null);
                // A failed show hides the whole card instead of leaving an empty container on
                // screen.
                setVisibility(GONE);
            }
        });
    }
}
