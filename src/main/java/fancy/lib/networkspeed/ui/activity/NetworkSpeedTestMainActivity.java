/*
 * Runs the network speed test screen for a presenter: on first creation it asks the presenter to
 * start the test, and the presenter reports back through the SpeedTestView methods here. Each
 * progress and final speed updates the matching text, the line chart in MB/s and the gauge. The
 * location callbacks fill the IP and country row. When the upload phase ends, finished or failed,
 * the result goes to analytics and a delayed task is posted one second later. Closing goes through
 * an interstitial request, and a back press during a running test asks for confirmation first.
 */
package fancy.lib.networkspeed.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;

import app.ui.listener2.RestartClickListener;

import adtype.AdType;

import ads3.ContextProvider;
import ads3.AdMediationManager;

import analytics.Analytics;

import app.applock.listener.AppLockCallbackHandler;

import app.networkspeed.callbacks.ExitDialogClickListener;
import app.networkspeed.callbacks.GaugeViewCallback;

import chart.SpeedChartController;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.LineChart;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import androidx.core.content.ContextCompat;

import contract.NetworkSpeedTestPresenterContract;
import contract.SpeedTestView;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import fancy.lib.networkspeed.ui.view.GaugeAnimationEndListener;
import fancy.lib.networkspeed.ui.view.GaugeView;

import fancybattery.clean.security.phonemaster.R;

import gauge.listener.GaugeFloatListener;
import gauge.listener.GaugeResetListener;

import app.common.InterstitialUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.core3.LicenseController;

import app.model.pair.StringPair;

import app.ui.listener.FinishOrDialogClickListener;

import app.presenter.binding.PresenterBindingAnnotation;

import speed.NetSpeedUtils;

import task.DelayedRunnable;

import app.servicestarter.LocaleUtils;

@PresenterBindingAnnotation(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends AppBaseActivity<NetworkSpeedTestPresenterContract> implements SpeedTestView, ContextProvider {

    public static final int NO_ACTION = 0;
    /**
     * Main-thread handler for the delayed task posted after the upload phase; onDestroy clears it,
     * so the task cannot run after the screen is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdMediationManager.NativeAdPresenter adHandle;
    /**
     * Assigned only in animateGaugeOrFinish(true); the speed and reset callbacks dereference it,
     * so they depend on that call having come first.
     */
    public GaugeView gaugeView;
    public TextView uploadSpeedText;
    public TextView downloadSpeedText;
    /**
     * Latest reported speeds; together with the two finished flags below they are everything
     * reportSpeedTestResult reads.
     */
    public long uploadSpeed;
    public long downloadSpeed;
    public TextView locationText;
    public TextView ipText;
    public View locationLayout;
    public TextView errorText;
    public LottieAnimationView lottieView;
    public View lottieContainer;
    public SpeedChartController chartController;
    public View adPlaceholder;
    public boolean downloadFinished = false;
    public boolean uploadFinished = false;

    /**
     * Joins value and unit with a space and shrinks the unit. Example: a pair of "12.5" and "MB/s"
     * gives "12.5 MB/s", and the span runs from index 5 to 9, covering only the unit. The size
     * uses system display metrics: with scaledDensity 2.0, 12sp becomes (int) 24.5 = 24 px.
     */
    public static SpannableString formatSpeed(long bytesPerSecond) {
        StringPair p = NetSpeedUtils.formatBytesPerSecond(bytesPerSecond);
        String text = p.first + " " + p.second;
        SpannableString spannableString = new SpannableString(text);
        // The unit after the space is drawn at 12sp.
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (12.0f * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f)),
                p.first.length() + 1,
                text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        return spannableString;
    }

    public final void reportSpeedTestResult() {
        // A direction that failed or never finished reports failure; the speeds are sent through
        // formatSpeedRange rather than as raw byte rates.
        String downloadStatus = downloadFinished ? "success" : "failure";
        String uploadStatus = uploadFinished ? "success" : "failure";
        Analytics analytics = Analytics.getInstance();
        HashMap params = new HashMap();
        params.put("speed_test_status_download", downloadStatus);
        params.put("speed_test_status_upload", uploadStatus);
        params.put("speed_test_download", NetSpeedUtils.formatSpeedRange(downloadSpeed));
        params.put("speed_test_upload", NetSpeedUtils.formatSpeedRange(uploadSpeed));
        analytics.logEvent("network_speed_test_done", params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed_test);
        // Both ad placements of this screen are reported as shown on every create, re-creation
        // included.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_NetworkSpeedTest");
        AdMediationManager.getInstance().notifyAdShown(AdType.Native, "N_NetworkSpeedTest");
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(getString(R.string.title_network_speed_test));
        titleBarConfigure.setBackButtonListener(new FinishOrDialogClickListener(this, 3));
        titleBarConfigure.apply();

        errorText = findViewById(R.id.error_text);
        lottieContainer = findViewById(R.id.lottie_container);
        lottieView = findViewById(R.id.lottie_animation);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);

        locationLayout = findViewById(R.id.ll_location);
        locationText = findViewById(R.id.tv_locate_info);
        ipText = findViewById(R.id.tv_ip_info);

        adPlaceholder = findViewById(R.id.rl_native_ad_placeholder_2);

        // During the trial period the ad container and its divider are hidden; otherwise both are
        // set visible explicitly.
        if (LicenseController.isInTrialPeriod(this)){
            findViewById(R.id.mwll_ad_container).setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mwll_ad_container).setVisibility(View.VISIBLE);
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        }

        LineChart lineChart = findViewById(R.id.SpeedChart);
        chartController = new SpeedChartController(this, lineChart);
        lottieContainer.setOnClickListener(new RestartClickListener(this, 1));

        // The test starts only on a fresh create, so a restored activity does not launch a second
        // test.
        if (savedInstanceState == null) {
            presenterHolder.getPresenter().startTest();
            Analytics.getInstance().logEvent("ACT_NetworkSpeedTestStart", null);
        }

        // The native ad presenter is created once per instance and released in onDestroy.
        if (adHandle == null) {
            adHandle = AdMediationManager.getInstance().createNativeAdPresenter(new AppLockCallbackHandler(this));
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onDestroy() {
        // Teardown order: the ad is released, pending handler work including the delayed task is
        // dropped, the animation is cancelled and the presenter timers stop, all before the base
        // class runs.
        if (adHandle != null) {
            adHandle.destroy();
            adHandle = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        lottieView.cancelAnimation();
        presenterHolder.getPresenter().stopAllTimers();
        super.onDestroy();
    }

    @Override
    public final void finish() {
        // Every finish, including the one from animateGaugeOrFinish(false), first requests the
        // interstitial. Both outcomes then call finishActivity, so the screen leaves whether or
        // not the ad shows.
        InterstitialUtil.requestInterstitial(this, "I_NetworkSpeedTest", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }

            @Override
            public void onShown(Activity activity, String scenario) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Only a running test brings up the confirmation dialog; otherwise back behaves as usual.
        if (presenterHolder.getPresenter().isTestRunning()) {
            new ExitConfirmDialog().showSafely(this, "ConfirmExitSpeedTestDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDownloadSpeed(long bytesPerSecond) {
        downloadSpeed = bytesPerSecond;
        downloadSpeedText.setText(formatSpeed(bytesPerSecond));
        // Two divisions by 1024 give mebibytes per second for the chart: 2,621,440 bytes per
        // second plots as 2.5. The gauge gets the raw byte rate.
        float speedInMbps = (bytesPerSecond / 1024f / 1024f);
        chartController.addDownloadSpeed(speedInMbps);
        gaugeView.setSpeed(bytesPerSecond, GaugeView.GaugeMode.Download);
    }

    @Override
    public final void onUploadSpeed(long bytesPerSecond) {
        uploadSpeed = bytesPerSecond;
        uploadSpeedText.setText(formatSpeed(bytesPerSecond));
        // Same conversion as download, fed into the upload series and the gauge's upload mode.
        float speedInMbps = bytesPerSecond / 1024f / 1024f;
        chartController.addUploadSpeed(speedInMbps);
        gaugeView.setSpeed(bytesPerSecond, GaugeView.GaugeMode.Upload);
    }

    @Override
    public final void onDownloadFailed() {
        // A download failure only resets the gauge and clears the flag; the outcome is reported
        // later, together with the upload result.
        gaugeView.reset();
        downloadFinished = false;
    }

    @Override
    public final void onSpeedTestFinished(long bytesPerSecond) {
        // Upload end: the flag and final speed are set before reportSpeedTestResult reads them.
        // The delayed task then goes one second out, and the test time is saved last.
        uploadFinished = true;
        uploadSpeed = bytesPerSecond;
        chartController.addUploadSpeed((float) bytesPerSecond / 1024f / 1024f);
        reportSpeedTestResult();
        uploadSpeedText.setText(formatSpeed(bytesPerSecond));
        DelayedRunnable delayedRunnable = new DelayedRunnable(this, 5);
        handler.postDelayed(delayedRunnable, 1000);
        gaugeView.reset();
        long now = System.currentTimeMillis();
        SharedPreferences edit1 = getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = edit1 == null ? null : edit1.edit();
        // Without an editor only the timestamp is skipped; the report, text, chart and delayed
        // task have already run.
        if (editor1 == null) {
            return;
        }
        editor1.putLong("last_network_speed_test_time", now);
        editor1.apply();
    }

    @Override
    public final void onUploadFailed() {
        // Reports and schedules the delayed task like the success path, but saves no test time and
        // leaves the upload text and chart as last updated.
        uploadFinished = false;
        reportSpeedTestResult();
        gaugeView.reset();
        DelayedRunnable delayedRunnable = new DelayedRunnable(this, 5);
        handler.postDelayed(delayedRunnable, 1000);
    }

    @Override
    public final void onDownloadFinished(long bytesPerSecond) {
        // Marks the download done with its final speed; nothing is reported yet, because the
        // report waits for the upload phase.
        downloadFinished = true;
        downloadSpeed = bytesPerSecond;
        downloadSpeedText.setText(formatSpeed(bytesPerSecond));
        float speedInMbps = bytesPerSecond / 1024f / 1024f;
        chartController.addDownloadSpeed(speedInMbps);
        gaugeView.reset();
    }

    @Override
    public final void showLocation(String ip, String countryCode) {
        // The country name comes out in the app locale's language: for language "en" and code
        // "DE", getDisplayCountry gives "Germany".
        Locale locale = new Locale(LocaleUtils.getLocale().getLanguage(), countryCode);
        locationText.setText(locale.getDisplayCountry());
        ipText.setText(ip);
        locationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearErrorText() {
        // Same steps as hideErrorText below.
        errorText.setVisibility(View.GONE);
        gaugeView.reset();
    }

    @Override
    public final void hideErrorText() {
        errorText.setVisibility(View.GONE);
        gaugeView.reset();
    }

    @Override
    public final void showUnknownLocation() {
        // The row is still shown, with both fields set to the unknown text.
        locationText.setText(getString(R.string.text_unknown));
        ipText.setText(getString(R.string.text_unknown));
        locationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void animateGaugeOrFinish(boolean animate) {
        // false skips the gauge and closes through the overridden finish, so the interstitial is
        // still requested.
        if (animate) {
            gaugeView = findViewById(R.id.gaugeView);
            gaugeView.setListener(new GaugeViewCallback(this));
            GaugeView gauge = gaugeView;
            // Sweep from 0 to 270; the 0..255 animator is handed to the sweep's listener.
            ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0f, 270.0f);
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            // The sweep lasts animationDuration and the alpha step half of that: with a 1000ms
            // duration the alpha runs for 500ms.
            sweepAnimator.setDuration(gauge.animationDuration).addUpdateListener(new GaugeFloatListener(gauge));
            sweepAnimator.addListener(new GaugeResetListener(gauge, alphaAnimator));
            alphaAnimator.setDuration(gauge.animationDuration / 2)
                    .addUpdateListener(animation -> GaugeView.onAlphaUpdate(gauge, animation));
            alphaAnimator.addListener(new GaugeAnimationEndListener(gauge));
            // Only the sweep is started here.
            sweepAnimator.start();

        } else {
            finish();
        }
    }

    /**
     * Confirms leaving a running test: continue has no listener, and exit goes to
     * ExitDialogClickListener.
     */
    public static class ExitConfirmDialog extends ThDialog.ThinkDialogFragment<NetworkSpeedTestMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_network_speed_test);
            builder.setMessage(R.string.dialog_msg_exit_network_speed_test);
            builder.setPositiveButton(R.string.th_continue, null, true);
            builder.setNegativeButton(R.string.exit, new ExitDialogClickListener(this));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            // getContext returns null while the fragment is detached, so the tint is skipped then.
            Context context = getContext();
            if (context != null) {
                try {
                    Dialog dialog = getDialog();
                    // A null dialog throws here and ends in the catch below, the same as a missing
                    // button.
                    Objects.requireNonNull(dialog);
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
                } catch (NullPointerException e1) {
                    // The dialog or its button may not exist; the default color is kept.
                }
            }
        }
    }
}
