/*
 * Renders a bound AdMob native ad into a caller's container for a scene. It inflates the caller's
 * layout inside a NativeAdView and registers the media, icon, title, body and call-to-action views
 * with it. It then swaps that view in as the container's only child. Before rendering, it records
 * the scene and its request id on the bound listener info, so click, impression and paid events
 * are tagged the same way. Releasing destroys the ad and takes the presenter off the shared
 * presenter stack.
 */
package app.ads2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads3.AdMediationManager;
import ads3.AdPresenterStack;
import ads3.NativeAdView2;
import adtype.AdType;
import app.core2.Logger;
import fancybattery.clean.security.phonemaster.R;

public final class AdmobNativePresenter extends AdMediationManager.NativeAdPresenterImpl<NativeAd, Void, AdmobNativeAdProvider.AdListenerInfo>
{

    @Override
    public final void showAd(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String s, AdMediationManager.AdShowListener adshowlistener)
    {
        // The scene check runs before the ad is examined, so a disallowed scene fails even when an
        // ad is bound.
        if(!adManager.platform.canShowAd(AdType.Native, s))
        {
            LOG.info("Skip showAd, should not show");
            if(adshowlistener != null)
                adshowlistener.onAdFailedToShow();
            return;
        }
        NativeAd nativead = ad;
        if(nativead != null)
        {
            AdmobNativeAdProvider.AdListenerInfo listenerInfo = listener;
            listenerInfo.scene = s;
            // The presenter's request id becomes the session id of both the listener and the paid
            // listener, so they report under one value.
            String s1 = listenerInfo.sessionId = requestId;
            nativead.setOnPaidEventListener(new NativePaidListener(this, viewGroup, nativead, s, s1));
            LayoutInflater layoutinflater = LayoutInflater.from(viewGroup.getContext());
            NativeAdView nativeadview = new NativeAdView(viewGroup.getContext());
            View view = layoutinflater.inflate(nativeAdView2.layoutResId, nativeadview);
            // The media container is optional in the layout; the title, body and call-to-action
            // views are looked up without null checks, so the layout must contain them.
            ViewGroup mediaContainer = (ViewGroup)view.findViewById(R.id.v_mediaViewContainer);
            if(mediaContainer != null)
            {
                MediaView mediaview = new MediaView(viewGroup.getContext());
                mediaContainer.addView(mediaview);
                nativeadview.setMediaView(mediaview);
            }
            NativeAd.Image icon = nativead.getIcon();
            // Without an icon, the icon view is left untouched and not registered.
            if(icon != null)
            {
                ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
                iconView.setImageDrawable(icon.getDrawable());
                nativeadview.setIconView(iconView);
            }
            TextView titleView = (TextView)view.findViewById(R.id.tv_title);
            titleView.setText(nativead.getHeadline());
            nativeadview.setHeadlineView(titleView);
            TextView bodyView = (TextView)view.findViewById(R.id.tv_body);
            bodyView.setText(nativead.getBody());
            nativeadview.setBodyView(bodyView);
            TextView ctaView = (Button)view.findViewById(R.id.btn_cta);
            ctaView.setText(nativead.getCallToAction());
            nativeadview.setCallToActionView(ctaView);
            // Attached after every asset view is registered, so the ad view knows each of them
            // when the ad is set.
            nativeadview.setNativeAd(nativead);
            // Any earlier content, such as a previous ad, is removed; the ad view copies the
            // container's own width and height, so the container must already have layout params.
            viewGroup.removeAllViews();
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            viewGroup.addView(nativeadview, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
            if(adshowlistener != null)
                adshowlistener.onAdShowed();
        } else
        {
            LOG.error("Native Ad is not ready, fail to show", null);
            if(adshowlistener != null)
                adshowlistener.onAdFailedToShow();
        }
    }

    @Override
    public final void releaseAd()
    {
        NativeAd nativead = ad;
        if(nativead != null)
            nativead.destroy();
        // Removing this presenter from the stack keeps a later native load from binding an ad to
        // it after release.
        AdPresenterStack.getInstance().presenters.remove(this);
    }

    public final AdMediationManager adManager = AdMediationManager.getInstance();

    public static final Logger LOG = new Logger("AdmobNativeAdPresenter");
}
