/*
 * Shows a native ad as a full-screen interstitial whose close button counts down before the page
 * can be left. start stores the caller's callback in ObjectStore under a random id and passes that
 * id and the scene id in the intent. onCreate takes the callback back and either creates the ad
 * presenter or finishes when no native ad is ready. closeAllowed starts false and is set by the
 * close button's timer when it ends; from then on back press finishes the page.
 * onSaveInstanceState keeps the callback reachable for a recreated page.
 */
package fancy.lib.ads.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import adlisteners.NativeInterstitialListener;

import app.servicestarter.ObjectStore;

import emptyfolder.EmptyFolderClickListener;

import fancy.lib.ads.ui.view.CountDownProgressButton;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.UUID;

import app.core2.Logger;

import ads3.AdMediationManager;

import presenter.Presenter;

public class NativeInterstitialActivity extends AppBaseActivity<Presenter> {

    public static final Logger LOG3 = new Logger("NativeInterstitialActivity");

    public interface NativeInterstitialCallback {
        void onAdShown();
        void onAdUnavailable();
        void onDismiss();
    }

    public String sceneId;
    public String callbackId;
    public NativeInterstitialCallback callback;
    /**
     * Set only from ButtonCountDownTimer.onFinish through the close button's listener; read by the
     * back handler.
     */
    public boolean closeAllowed;
    public ViewGroup adContainer;
    public ViewGroup placeholderContainer;
    public CountDownProgressButton closeButton;
    public AdMediationManager.NativeAdPresenter ad;

    public static void start(Activity activity, String sceneId, NativeInterstitialCallback callback) {
        // The prefix differs from the app-open page's, and the UUID keeps each launch's key
        // unique.
        String callbackId = "native_interstitial://callback/" + UUID.randomUUID();
        ObjectStore.getInstance().put(callback, callbackId);

        Intent intent = new Intent(activity, NativeInterstitialActivity.class);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }

    public final int getPageId() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_interstitial);
        ViewGroup adArea = findViewById(R.id.v_ad_area);
        adContainer = adArea.findViewById(R.id.ll_ad_container);
        placeholderContainer = adArea.findViewById(R.id.rl_native_ad_placeholder_5);
        closeButton = findViewById(R.id.btn_close);
        // The listener wraps this activity, which is how the countdown timer reaches closeAllowed.
        closeButton.setCallback(new NativeInterstitialListener(NativeInterstitialActivity.this));

        Intent intent = getIntent();
        sceneId = intent.getStringExtra("scene_id");
        callbackId = intent.getStringExtra("data_repo_callback_id");

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Until the countdown ends, back presses are consumed and ignored, because the
                // callback is registered as enabled.
                if (closeAllowed) {
                    finish();
                }
            }
        });

        // Null when no callback is stored under the id, so there is nothing to report to and the
        // page closes without calls.
        callback = (NativeInterstitialCallback) ObjectStore.getInstance().take(callbackId);
        if (callback == null) {
            finish();
            return;
        }

        if (AdMediationManager.getInstance().isNativeReady()) {
            ad = AdMediationManager.getInstance().createNativeAdPresenter(new EmptyFolderClickListener(NativeInterstitialActivity.this));
            // A screen recreated after a configuration change carries on the first one's show,
            // whose caller already got onAdShown.
            if (savedInstanceState == null) {
                callback.onAdShown();
            }
        } else {
            LOG3.debug("Native ad is not ready, finish directly");
            // ad is left null here, so onDestroy sends no onDismiss after onAdUnavailable; a
            // recreated screen's caller already got onAdShown, so it gets onDismiss instead.
            finish();
            if (savedInstanceState == null) {
                callback.onAdUnavailable();
            } else {
                callback.onDismiss();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
            // Sent only when an ad existed, so each launch reports either onAdUnavailable or
            // onDismiss, never both; not on a configuration change, as the recreated screen goes on.
            if (!isChangingConfigurations()) {
                callback.onDismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The callback is re-stored under the same id so the recreated page's take in onCreate
        // finds it.
        ObjectStore.getInstance().put(callback, callbackId);
        super.onSaveInstanceState(outState);
    }
}
