/*
 * One object serves three unrelated callbacks, and target's type depends on which callback is
 * used. It is an EmptyFolderMainActivity for the title button, which opens
 * EmptyFolderSettingsActivity; an InternalAd for the lazy value; and a NativeInterstitialActivity
 * when a native ad has loaded. Calling a callback with the wrong target type throws
 * ClassCastException.
 */
package emptyfolder;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.ads.ui.activity.NativeInterstitialActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.utils.lazy.LazyValue;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import adlisteners.NativeInterstitialAdListener;

public final class EmptyFolderClickListener implements TitleBar.TitleButtonClickListener, LazyValue, AdMediationManager.NativeAdLoadedListener {
    public final Object target;

    public EmptyFolderClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onTitleButtonClick(View view) {
        EmptyFolderMainActivity activity = (EmptyFolderMainActivity) target;
        int flag = EmptyFolderMainActivity.DEFAULT_VALUE;
        Intent intent = new Intent(activity, EmptyFolderSettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Object get() {
        return InternalAd.h((InternalAd) target);
    }

    @Override
    public void onNativeAdLoaded() {
        NativeInterstitialActivity activity = (NativeInterstitialActivity) target;
        // The ad container is shown and the placeholder hidden before showNativeAd fills the
        // container with the view_ads_native_5 layout. The ad is tagged with the activity's
        // sceneId and reports to a NativeInterstitialAdListener.
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.placeholderContainer.setVisibility(View.GONE);
        activity.ad.showNativeAd(activity.adContainer, new NativeAdView2(R.layout.view_ads_native_5)
                , activity.sceneId, new NativeInterstitialAdListener(activity));
    }
}
