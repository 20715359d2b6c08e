/*
 * Shows a native ad as a full-screen app-open page. start parks the caller's callback in
 * ObjectStore under a fresh random id, and the intent carries that id and the scene id. onCreate
 * takes the callback back by id. If a native ad is ready, it builds an ad presenter and starts the
 * top bar's timed progress; if not, it finishes at once. The caller hears onAdShown or
 * onAdUnavailable from onCreate, and onDismiss from onDestroy once a created ad is destroyed.
 */
package fancy.lib.ads.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.ironsource.adqualitysdk.sdk.R;

import appopen.ActivityHost;

import app.servicestarter.ObjectStore;

import fancy.lib.ads.ui.view.NativeAppOpenTopBar;
import fancy.lib.common.ui.activity.AppBaseActivity;

import io.bidmachine.ads.networks.gam_dynamic.q_2;

import java.util.UUID;

import app.core2.Logger;

import ads3.AdMediationManager;

import presenter.Presenter;

import app.remoteconfig.RemoteConfig;

public class NativeAppOpenActivity extends AppBaseActivity<Presenter> {
    public static final Logger LOG2 = new Logger("NativeAppOpenActivity");

    public interface NativeAppOpenCallback {
        void onAdShown();
        void onAdUnavailable();
        void onDismiss();
    }
    public String sceneId;
    public String callbackId;
    public NativeAppOpenCallback callback;
    public ViewGroup adContainer;
    public ViewGroup placeholderContainer;
    public NativeAppOpenTopBar topBar;
    public AdMediationManager.NativeAdPresenter ad;

    public static void start(Activity activity, String sceneId, NativeAppOpenCallback callback) {
        // The random UUID keeps the keys of separate launches apart, so two pages opened close
        // together never take each other's callback.
        String callbackId = "native_app_open://callback/" + UUID.randomUUID();
        ObjectStore.getInstance().put(callback, callbackId);

        Intent intent = new Intent(activity, NativeAppOpenActivity.class);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("data_repo_callback_id", callbackId);
        activity.startActivity(intent);
    }

    public final View getRootView() {
        return findViewById(R.id.root_view);
    }

    public final int getPageId() {
        return 15;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Zero animations before super.onCreate make the page appear without an enter transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(fancybattery.clean.security.phonemaster.R.layout.activity_native_app_open);
        ViewGroup adArea = findViewById(fancybattery.clean.security.phonemaster.R.id.v_ad_area);
        adContainer = adArea.findViewById(fancybattery.clean.security.phonemaster.R.id.ll_ad_container);
        placeholderContainer = adArea.findViewById(fancybattery.clean.security.phonemaster.R.id.rl_native_ad_placeholder_5);
        topBar = findViewById(fancybattery.clean.security.phonemaster.R.id.top_bar);
        topBar.setCallback(new ActivityHost(NativeAppOpenActivity.this));

        Intent intent = getIntent();
        sceneId = intent.getStringExtra("scene_id");
        callbackId = intent.getStringExtra("data_repo_callback_id");

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back presses are swallowed while this screen is shown
            }
        });

        // Null when nothing is stored under the id, such as a launch not made through start; with
        // no one to report to, the page just closes.
        callback = (NativeAppOpenCallback) ObjectStore.getInstance().take(callbackId);
        if (callback == null) {
            finish();
            return;
        }

        if (AdMediationManager.getInstance().isNativeReady()) {
            ad = AdMediationManager.getInstance().createNativeAdPresenter(new q_2(this));
            // Read from the "ads" remote-config group, with 3000 ms as the default, and handed to
            // the top bar as its delay.
            long loadingDuration = RemoteConfig.getInstance().getLong(3000L, "ads", "NativeAppOpenLoadingDuration");
            topBar.showProgress(loadingDuration);
            callback.onAdShown();
        } else {
            // finish only schedules closing, so the callback below still runs in this onCreate; ad
            // stays null, so onDestroy sends no onDismiss.
            LOG2.debug("Native ad is not ready, finish directly");
            finish();
            callback.onAdUnavailable();
        }
    }

    @Override
    public final void onDestroy() {
        // onDismiss is tied to a created presenter, and clearing ad keeps a later pass from
        // destroying it twice.
        if (ad != null) {
            ad.destroy();
            ad = null;
            callback.onDismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The callback is stored again under the same id, so a page recreated from this state,
        // whose intent carries that id, can take it in onCreate.
        ObjectStore.getInstance().put(callback, callbackId);
        super.onSaveInstanceState(outState);
    }
}
