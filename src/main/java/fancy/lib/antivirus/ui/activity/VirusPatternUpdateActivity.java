/*
 * Screen that shows a virus pattern update while it runs, then one of three outcomes: updated,
 * already current, or failed. onCreate binds the views and asks the presenter to run the update,
 * and the ScanProgressView callbacks then drive the screen. showScanProgress records a start time,
 * and showScanStarted uses it to keep the loading animation up for at least two seconds before
 * switching to the no-update state. A main-thread handler carries that delayed switch and is
 * emptied in onDestroy. Leaving through finish() first requests an interstitial ad.
 */
package fancy.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ClearUrlClickListener;

import app.servicestarter.DensityUtils;

import app.briribex.AlphaUpdateListener;
import app.briribex.VirusPatternAlphaListener;
import app.briribex.ViewAnimationUpdateListener;
import app.briribex.VirusPatternPercentListener;

import app.common.InterstitialUtil;
import handlers.RetryClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.scan.view2.ScanCompleteView;
import app.scan.view2.ScanProgressView;

import ads3.AdMediationManager;
import adtype.AdType;

import fancy.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;
import fancy.lib.common.ui.activity.PerformCleanActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * 病毒定义库更新页面
 */
@PresenterBindingAnnotation(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends PerformCleanActivity<ScanCompleteView> implements ScanProgressView
{
    public LottieAnimationView animationView;
    public ImageView okIcon;
    public TextView statusText;
    public TextView detailsText;
    public Button actionButton;
    public ImageView failedIcon;
    public View textArea;

    /**
     * Main-looper handler used only for the delayed switch to showNoNeedUpdate. onDestroy clears
     * it so that switch cannot run after the screen is gone.
     */
    public Handler handler;

    /**
     * Wall-clock time in ms when showScanProgress last ran. It stays 0 if that never ran, which
     * makes showScanStarted switch at once.
     */
    public long startTime;

    public static final int ACTION_NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virus_pattern_update);

        // Uses the same interstitial placement name that finish() later requests.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_VirusPatternUpdate");

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.d(R.string.title_virus_definitions_update);
        titleBar.i = androidx.core.content.ContextCompat.getColor(titleBar.getContext(), R.color.transparent);
        // The back action calls finishActivity directly, so it skips the interstitial that
        // finish() requests.
        titleBarConfigure.f(view -> finishActivity());
        titleBarConfigure.a();

        animationView = findViewById(R.id.lottie_animation);
        okIcon = findViewById(R.id.iv_ok);
        statusText = findViewById(R.id.tv_status);
        detailsText = findViewById(R.id.tv_details);
        actionButton = findViewById(R.id.btn_action);
        failedIcon = findViewById(R.id.iv_image_failed);

        textArea = findViewById(R.id.v_text_area);

        // Created before the update starts, because the update's callbacks may post to it.
        handler = new Handler(Looper.getMainLooper());
        // The update starts only after every view is bound, since the callbacks below write to
        // those views.
        presenterDelegate.getPresenter().updateVirusPattern();
    }

    @Override
    public void onDestroy()
    {
        // Drops any pending delayed showNoNeedUpdate before the views go away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showScanStarted()
    {
        // Enforces the two-second minimum. With a delta of 500 ms, the switch is posted 1500 ms
        // later. With a delta of 2500 ms, or with startTime still 0, it happens immediately.
        long delta = System.currentTimeMillis() - startTime;
        if (delta >= 2000)
        {
            showNoNeedUpdate();
            return;
        }

        // 加载动画加载中最少显示2秒钟，防止闪屏
        handler.postDelayed(this::showNoNeedUpdate, 2000 - delta);
    }

    @Override
    public void showScanEmpty()
    {
        // OK closes through finish(), so the interstitial request runs first.
        actionButton.setText(io.bidmachine.R.string.ok);
        actionButton.setOnClickListener(view -> finish());

        detailsText.setText(R.string.text_update_virus_definitions);

        // Runs an integer animation from 0 to 100 over 4 seconds, feeding each value to
        // VirusPatternPercentListener. The completion screen is built only when this animation
        // ends.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new VirusPatternPercentListener(this));
        valueAnimator.setDuration(4000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Inside this anonymous subclass, this refers to the listener rather than the activity.
        // The update listeners below receive the listener and reach the screen through its
        // activity field.
        valueAnimator.addListener(new UpdateAnimatorListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                /*
                 * 加载动画结束时，显示更新完成
                 */
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);

                actionButton.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_update_complete);
                // Reads the pattern version name from the "virus_scan" preferences and falls back
                // to "0" when the key or the preferences are missing. The resulting text is parsed
                // as HTML.
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", 0);
                detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version, sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.addUpdateListener(new ViewAnimationUpdateListener(this, 0));
                valueAnimator.setDuration(700);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The check icon is made visible just before its 700 ms animation from 0 to 1
                // starts.
                okIcon.setVisibility(View.VISIBLE);
                valueAnimator.start();


                // The text area rises 30 dp over 1 second. The button travels 80 dp, from 30 dp
                // below its place to 50 dp above it, so it ends 20 dp higher than in
                // showNoNeedUpdate.
                ObjectAnimator textAreaObjectAnimator = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DensityUtils.dpToPx(30));
                textAreaObjectAnimator.setDuration(1000);
                textAreaObjectAnimator.setInterpolator(new LinearInterpolator());
                textAreaObjectAnimator.start();

                ObjectAnimator buttonObjectAnimator = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, DensityUtils.dpToPx(30), -DensityUtils.dpToPx(50));
                buttonObjectAnimator.setDuration(1000);
                buttonObjectAnimator.setInterpolator(new LinearInterpolator());
                buttonObjectAnimator.start();

                // A parallel 1-second fraction from 0 to 1 goes to AlphaUpdateListener alongside
                // the moves.
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
                alphaAnimator.setDuration(1000);
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
            }
        });

        valueAnimator.start();
    }

    @Override
    public void showScanProgress()
    {
        // Start point for the two-second minimum checked in showScanStarted.
        startTime = System.currentTimeMillis();
        // Hides the failure state, so a retry after showUpdateFailed shows only the loading
        // screen.
        failedIcon.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        statusText.setText(io.bidmachine.R.string.updating);
        detailsText.setText(null);

        animationView.setAnimation(R.raw.lottie_virus_pattern_scan);
        // Loops until showNoNeedUpdate sets the repeat count to 0 or the end of showScanEmpty's
        // progress cancels it.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();
    }

    @Override
    public void showUpdateFailed()
    {
        // Swaps the animation for the failed icon and turns the button into a retry, handled by
        // RetryClickListener with code 1.
        failedIcon.setVisibility(View.VISIBLE);

        animationView.setVisibility(View.GONE);
        statusText.setText(R.string.text_pattern_update_failed_title);
        detailsText.setText(R.string.text_pattern_update_failed_details);
        actionButton.setText(R.string.retry);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new RetryClickListener(this, 1));
    }

    @Override
    public String getTaskResultAdPlacement()
    {
        // Returning null gives this screen no result-screen ad placement.
        return null;
    }

    /**
     * Nothing is done when an interstitial closes, because finish() handles closing through its
     * own callback.
     */
    @Override
    public void onInterstitialDismissed()
    {

    }

    @Override
    public String getExitAdPlacement()
    {
        return null;
    }

    @Override
    public void finish()
    {
        // Closing waits on the interstitial request. Whether the ad shows or fails to show,
        // finishActivity is called from the callback, so finish() itself closes the screen only
        // through these callbacks.
        InterstitialUtil.requestInterstitial(this, "I_VirusPatternUpdate", new InterstitialUtil.InterstitialCallback()
        {
            @Override
            public void onShown(Activity activity, String placementId)
            {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity)
            {
                finishActivity();
            }
        });
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    /**
     * Ends the update animation; the update listeners reach this screen through it.
     */
    public class UpdateAnimatorListener extends AnimatorListenerAdapter
    {
        /**
         * Gives listeners that receive this adapter a way to reach the enclosing activity.
         */
        public final VirusPatternUpdateActivity activity = VirusPatternUpdateActivity.this;
    }

    public void showNoNeedUpdate()
    {
        // A repeat count of 0 ends the infinite loop set in showScanProgress, so the no-update
        // animation plays once.
        animationView.setRepeatCount(0);
        animationView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.text_no_need_update_pattern);
        SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", 0);
        detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version, sharedPreferences != null ? sharedPreferences.getString("pattern_version_name", "0") : "0")));
        animationView.setAnimation(R.raw.lottie_virus_pattern_no_need_update);
        animationView.playAnimation();

        actionButton.setText(io.bidmachine.R.string.ok);
        // Here OK goes through ClearUrlClickListener with code 1, not directly to finish() as in
        // showScanEmpty.
        actionButton.setOnClickListener(new ClearUrlClickListener(this, 1));
        actionButton.setVisibility(View.VISIBLE);

        // The same 30 dp rise as the completion screen, but using the context-based dp conversion.
        // The button starts from its own position and ends 30 dp up, together with the text area.
        ObjectAnimator textAreaObjectAnimator = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DensityUtils.dpToPxWithContext(VirusPatternUpdateActivity.this, 30));
        textAreaObjectAnimator.setDuration(1000);
        textAreaObjectAnimator.setInterpolator(new LinearInterpolator());
        textAreaObjectAnimator.start();

        ObjectAnimator buttonObjectAnimator = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, 0, -DensityUtils.dpToPxWithContext(VirusPatternUpdateActivity.this, 30));
        buttonObjectAnimator.setDuration(1000);
        buttonObjectAnimator.setInterpolator(new LinearInterpolator());
        buttonObjectAnimator.start();

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The 1-second fraction from 0 to 1 goes to VirusPatternAlphaListener while both views
        // move.
        alphaAnimator.addUpdateListener(new VirusPatternAlphaListener(this));
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.start();
    }

}
