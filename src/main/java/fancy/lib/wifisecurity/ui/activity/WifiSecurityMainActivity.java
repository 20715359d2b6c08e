/*
 * Runs the Wi-Fi security scan screen. The presenter reports the Wi-Fi state through
 * showWifiDisabled, showWifiNotConnected, showLocationUnavailable or showConnectedWifi, and
 * showConnectedWifi records a start time and begins the scan. The presenter then reports each of
 * four scan items and the final result. Each report is posted on mainHandler22 so that it appears
 * at a randomized moment measured from that start time. Leaving the connected state, or destroying
 * the activity, clears every pending post. When the interstitial closes, resultInfo is passed on
 * to the result fragment.
 */
package fancy.lib.wifisecurity.ui.activity;

import app.handlers.ActivityActionRunnable;
import app.handlers.ActivityDispatchRunnable;
import app.handlers.ActivityRiskRunnable;
import app.handlers.ActivityStateRunnable;
import app.handlers.FinishActivityClickListener;
import app.handlers.FinishOrOpenClickListener;
import app.handlers.WeakRunnable;
import app.handlers.WhiteListClickListener;
import app.handlers.WhiteListRunnable;
import app.handlers.WifiLocationClickListener;
import app.handlers.WifiResultRunnable;
import app.handlers.WifiSettingsClickListener;
import app.handlers.ScreenshotActionClickListener;
import app.handlers.VirusActionClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import b00.MainPresenterBase;
import app.wifisecurity.view.WifiSecurityMainView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.servicestarter.AppUtils;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import app.common.ResultMessage;

import app.result.TaskResultFragment;

import app.notification2.TagHolder;

import androidx.core.content.ContextCompat;

import ads3.AdShowCheck;

import app.presenter.binding.PresenterBindingAnnotation;

import app.wifi.ScanNameStatus;

@PresenterBindingAnnotation(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity
        extends PerformCleanActivity<MainPresenterBase>
        implements WifiSecurityMainView, TaskResultFragment.ResultListener, AdShowCheck {
    /**
     * Passed as the int argument of each handler object built here.
     */
    public static final int ZERO = 0;
    /**
     * Root layout; showRiskResult recolours its background.
     */
    public ViewGroup mainView;
    public TextView wifiNameText;
    public View riskResultView;
    public ViewFlipper flipper;
    public ViewGroup safeView;
    public ImageView okIcon;
    public ImageView netAccessIcon;
    public ImageView authStateIcon;
    public ImageView sslStripIcon;
    public ImageView sslSplitIcon;
    public View locationUnavailableView;
    public LottieAnimationView scanAnimation;
    public LottieAnimationView connectingAnimation;
    public Button enableWifiButton;
    public TextView wifiUnavailableTip;
    /**
     * Message for the result screen. It is null until showRiskResult sets the risk message, and
     * onInterstitialDismissed falls back to a "no threats found" message while it is still null.
     */
    public ResultMessage resultInfo;
    // Randomized delays, in shuffled order, for revealing the four scan items.
    public final DelayList delays = new DelayList();
    {
        Random random = new Random();
        delays.add(500L + random.nextInt(1000));
        delays.add(2500L + random.nextInt(1000));
        delays.add(4500L + random.nextInt(1000));
        delays.add(6500L + random.nextInt(1000));
        Collections.shuffle(delays);
    }
    /**
     * Carries every delayed reveal. Callers cancel the pending ones with
     * removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler22 = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time in milliseconds at which the current scan began. The step delays are
     * measured from it.
     */
    public long lastStartTime = 0;

    /**
     * Picks the drawable from the two flags, and scanning takes priority. For example, (true, any)
     * gives the rotating scanning icon, (false, true) gives the safe icon and (false, false) gives
     * the warn icon. The rotation is started only while scanning and is cleared otherwise, so a
     * finished item stops spinning.
     */
    public static void setSecurityStateIcon(ImageView iv, boolean scanning, boolean itemsAreAllSafe) {
        int resId = scanning ?
                R.drawable.ic_vector_security_scanning
                : (itemsAreAllSafe ? R.drawable.ic_vector_security_safe : R.drawable.ic_vector_security_warn);
        iv.setImageResource(resId);
        if (scanning) {
            iv.startAnimation(AnimationUtils.loadAnimation(iv.getContext(), R.anim.rotate));
        } else {
            iv.clearAnimation();
        }
    }

    /**
     * Wraps a task in a WeakRunnable that is given ZERO, a WeakReference to this activity and the
     * task itself.
     */
    public final WeakRunnable wrapWeakRunnable(Runnable runnable) {
        return new WeakRunnable(ZERO, new WeakReference<>(this), runnable);
    }

    @Override
    public final void hideLocationTip() {
        locationUnavailableView.setVisibility(View.GONE);
        presenter.getPresenter().checkWifiState();
    }

    @Override
    public final void onInterstitialDismissed() {
        // Null here means showRiskResult never ran for this scan, so the default "no threats"
        // message is used.
        if (resultInfo == null) {
            resultInfo = new ResultMessage(getString(R.string.title_wifi_security),
                    getString(R.string.text_no_threats_found));
        }
        // Passes resultInfo, the N_TR_WifiSecurity tag, okIcon and the values shown to the base
        // class's showCleanFragmentDelayed.
        showCleanFragmentDelayed(
                12,
                R.id.main,
                resultInfo,
                new TagHolder("N_TR_WifiSecurity"),
                okIcon,
                500);
    }

    @Override
    public final ArrayList<TitleBar.ButtonItem> getCardList() {
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();
        TitleBar.ButtonItem configs = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(),
                new TitleBar.ButtonText(R.string.title_white_list),
                new WhiteListClickListener(this)
        );
        list.add(configs);
        return list;
    }

    @Override
    public final void showWifiDisabled() {
        // Drops any item reveals still pending from an earlier scan, so they cannot update the
        // hidden scan views.
        mainHandler22.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        connectingAnimation.setVisibility(View.GONE);
        connectingAnimation.cancelAnimation();
        enableWifiButton.setText(R.string.text_enable_wifi);
        wifiUnavailableTip.setText(R.string.text_wifi_not_enable);
        // The button's click handler depends on the current state; here it is a
        // VirusActionClickListener.
        enableWifiButton.setOnClickListener(new VirusActionClickListener(this,
                ZERO));
    }

    @Override
    public final void showConnectedWifi(String ssid) {
        // Shows the scan flipper, writes the ssid into both the scan view and the risk view, and
        // then starts the scan.
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);
        flipper.setVisibility(View.VISIBLE);
        connectingAnimation.setVisibility(View.GONE);
        connectingAnimation.cancelAnimation();
        wifiNameText.setText(ssid);
        TextView tvRiskWifiName = findViewById(R.id.tv_risk_wifi_name);
        tvRiskWifiName.setText(ssid);
        // Must be set before startScan so that the step and result delays are measured from this
        // moment.
        lastStartTime = System.currentTimeMillis();
        presenter.getPresenter().startScan();
    }

    @Override
    public final void showWifiNotConnected() {
        // Cancels pending reveals, as showWifiDisabled does. The difference from that state is
        // that the connecting animation plays and the disabled logo is hidden.
        mainHandler22.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        connectingAnimation.setVisibility(View.VISIBLE);
        connectingAnimation.playAnimation();
        enableWifiButton.setText(getString(R.string.text_choose_wifi));
        wifiUnavailableTip.setText(R.string.text_wifi_not_connected);
        enableWifiButton.setOnClickListener(new ScreenshotActionClickListener(this,
                ZERO));
    }

    @Override
    public final void showLocationUnavailable() {
        locationUnavailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_WifiSecurity";
    }

    @Override
    public final void handleExitChoice(boolean keepScanning) {
        if (keepScanning) {
            presenter.getPresenter().continueScan();
        } else {
            finish();
        }
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_WifiSecurity";
    }

    @Override
    public final boolean shouldShowAd() {
        return true;
    }

    @Override
    public final void startScanAnimations() {
        setSecurityStateIcon(netAccessIcon, true, false);
        setSecurityStateIcon(authStateIcon, true, false);
        setSecurityStateIcon(sslStripIcon, true, false);
        setSecurityStateIcon(sslSplitIcon, true, false);
        scanAnimation.playAnimation();
    }

    /**
     * Row holder for RiskAdapter. It inflates list_item_wifi_risk_item and caches its message
     * TextView.
     */
    public static final class RiskViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView;

        public RiskViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent,
                    R.layout.list_item_wifi_risk_item, parent, false));
            messageView = itemView.findViewById(R.id.tv_risk_message);
        }
    }

    @Override
    public final void showRiskResult() {
        // Switches to the primary colour scheme and replaces the risk view with the safe view.
        // okIcon scales up to full size over 500 ms.
        AppUtils.setStatusBarDark(getWindow(), false);
        mainView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        safeView.setVisibility(View.VISIBLE);
        riskResultView.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .start();
        // Replaces the default message, so onInterstitialDismissed reports the
        // risky-Wi-Fi-switched text.
        resultInfo = new ResultMessage(getString(R.string.title_wifi_security),
                getString(R.string.text_risky_wifi_switched));
        WeakRunnable weakRunnable = wrapWeakRunnable(new ActivityActionRunnable(this,
                ZERO));
        // Runs the follow-up action one second after the OK animation starts.
        mainHandler22.postDelayed(weakRunnable, 1000);
    }

    @Override
    public final void showRiskItemStep1(ScanNameStatus scanNameStatus) {
        WeakRunnable weakRunnable = wrapWeakRunnable(new ActivityDispatchRunnable(ZERO,
                this, scanNameStatus));
        // Target delay minus the time already elapsed since lastStartTime. For example, with
        // delays.get(0) = 3000 and 1200 ms elapsed, the post waits 1800 ms. If 3500 ms have
        // elapsed, delta is -500, and Math.max clamps it to 0 so the item shows at once.
        long delta = delays.get(0) -
                (System.currentTimeMillis() - lastStartTime);
        mainHandler22.postDelayed(weakRunnable, Math.max(0, delta));
    }

    @Override
    public final void showRiskItemStep2(ScanNameStatus scanNameStatus) {
        WeakRunnable weakRunnable = wrapWeakRunnable(new WhiteListRunnable(ZERO,
                this, scanNameStatus));
        // Same timing rule as step 1, using the second shuffled delay.
        long delta = delays.get(1) -
                (System.currentTimeMillis() - lastStartTime);
        mainHandler22.postDelayed(weakRunnable, Math.max(0, delta));
    }

    @Override
    public final void showRiskItemStep3(ScanNameStatus scanNameStatus) {
        WeakRunnable weakRunnable = wrapWeakRunnable(new ActivityStateRunnable(ZERO,
                this, scanNameStatus));
        // Same timing rule, using the third shuffled delay.
        long delta = delays.get(2) -
                (System.currentTimeMillis() - lastStartTime);
        mainHandler22.postDelayed(weakRunnable, Math.max(0, delta));
    }

    @Override
    public final void showRiskItemStep4(ScanNameStatus scanNameStatus) {
        WeakRunnable weakRunnable = wrapWeakRunnable(new ActivityRiskRunnable(ZERO, this,
                scanNameStatus));
        // Same timing rule, using the fourth shuffled delay.
        long delta = delays.get(3) -
                (System.currentTimeMillis() - lastStartTime);
        mainHandler22.postDelayed(weakRunnable, Math.max(0, delta));
    }

    @Override
    public final void showScanResult(Vector<ScanNameStatus> scanNameStatuses) {
        // Records in the wifi_security preferences that a scan has completed. apply writes in the
        // background without blocking the UI thread.
        SharedPreferences preferences = getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("has_scanned_wifi_security", true);
            editor.apply();
        }
        WeakRunnable weakRunnable = wrapWeakRunnable(new WifiResultRunnable(ZERO,
                this, scanNameStatuses));
        Random rd = new Random();
        // Targets 7500 to 8999 ms after lastStartTime, so the result follows every item reveal,
        // whose delays are at most 7499 ms. For example, a target of 8000 with 8200 ms elapsed
        // gives -200, which is clamped to 0.
        long delta = rd.nextInt(1500) + 7500 - (System.currentTimeMillis() - lastStartTime);
        mainHandler22.postDelayed(weakRunnable, Math.max(0, delta));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_main);

        mainView = findViewById(R.id.main);
        flipper = findViewById(R.id.flipper);
        // The flipper animates between its children with the virus scan in and out animations.
        flipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.virus_scan_out));
        wifiNameText = findViewById(R.id.tv_wifi_name);
        TextView successView = findViewById(R.id.tv_success);
        // Preloads the safe view's text with the no-threats message.
        successView.setText(R.string.text_no_threats_found);
        safeView = findViewById(R.id.v_app_is_safe);
        okIcon = findViewById(R.id.iv_ok);
        riskResultView = findViewById(R.id.cl_risk_result);

        scanAnimation = findViewById(R.id.lav_scan_anim);
        connectingAnimation = findViewById(R.id.lav_wifi_connecting);
        wifiUnavailableTip = findViewById(R.id.tv_wifi_not_available_tip);
        enableWifiButton = findViewById(R.id.btn_enable_wifi);

        netAccessIcon = findViewById(R.id.iv_net_access_state);
        authStateIcon = findViewById(R.id.iv_wifi_auth_state);
        sslStripIcon = findViewById(R.id.iv_wifi_sslstrip_state);
        sslSplitIcon = findViewById(R.id.iv_wifi_sslsplit_state);

        // Location tip
        locationUnavailableView = findViewById(R.id.cl_location_not_available);
        // These three buttons belong to the location-unavailable tip.
        findViewById(R.id.btn_enable_location).setOnClickListener(
                new WifiLocationClickListener(this, ZERO));
        findViewById(R.id.btn_still_use).setOnClickListener(new FinishOrOpenClickListener(this,
                ZERO));
        findViewById(R.id.btn_change_wifi).setOnClickListener(new WifiSettingsClickListener(this,
                ZERO));

        // Config titleBar.
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_wifi_security);
        // Sets the title bar mode to ZERO before the configuration is applied.
        configure.titleBar.titleMode = ZERO;
        configure.setBackClickListener(new FinishActivityClickListener(this));
        configure.apply();
        // Called last, after every view field is assigned, so any view callback it triggers finds
        // those fields set.
        presenter.getPresenter().initWifiState();
    }

    @Override
    public final void onDestroy() {
        // Cancels pending reveals and the result post before the activity is torn down.
        mainHandler22.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
