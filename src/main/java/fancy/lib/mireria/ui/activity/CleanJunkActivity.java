/*
 * Runs the junk-cleaning screen: a progress animation while cleaning runs, a completion animation,
 * a result view, then an interstitial and a result fragment. It is started either with selected
 * junk items, passed through ObjectStore with the app cache sizes in the intent, or with a flag
 * saying nothing needs cleaning, which jumps straight to the result. showTotalSize records the
 * cleaned size and starts the completion animation only if isProgressAnimDone is already set. The
 * background and status bar move through gradient colors as the phases advance.
 */
package fancy.lib.mireria.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import adtype.AdType;
import analytics.Analytics;
import app.core2.Logger;
import app.core3.GradientThemeManager;
import app.common.ResultMessage;
import app.notification2.TagHolder;
import app.presenter.binding.PresenterBindingAnnotation;
import app.reminder.notification.NotificationReminderManager;
import app.resources.EntryIndex;
import app.scan.view.CleanupView;
import app.servicestarter.ByteFormatter;
import app.servicestarter.ObjectStore;
import ads3.AdMediationManager;
import ads3.AdPlacementProvider;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.common.ui.view.ColorfulBgView;
import fancy.lib.mireria.ui.presenter.CleanJunkPresenter;
import fancy.lib.mireria.ui.view.JunkCleaningView;

import fancybattery.clean.security.phonemaster.R;

import app.scan.view.FileScanListener;
import app.ui.junk.JunkViewPoster;
import app.ui.junk.LoadingSpinnerView;
import mireria.listeners.AnimatorEndListener;
import mireria.listeners.ProgressTextListener;
import mireria.listeners.ScaleUpdateListener;
import mireria.listeners.StatusBarColorListener;
import mireria.listeners.ThemeColorListener;
import mireria.listeners.TitleTextListener;

@PresenterBindingAnnotation(CleanJunkPresenter.class)
public class CleanJunkActivity extends PerformCleanActivity<FileScanListener> implements CleanupView, AdPlacementProvider {
    public static final Logger logger = new Logger("CleanJunkActivity");

    /**
     * Key for the handover through ObjectStore: startWithSelectedJunk puts an EntryIndex under it
     * and onCreate takes it back.
     */
    private static final String OBJ_KEY_SELECTED_JUNK_ITEMS = "junk_clean://selected_junk_items";
    private static final String EXTRA_NO_NEED_TO_CLEAN_JUNK = "no_need_to_clean_junk";
    private static final String EXTRA_APP_CACHE_TO_CLEAN = "app_cache_to_clean";
    private static final String EXTRA_APP_CACHE_CLEANED = "app_cache_cleaned";
    private static final String PLACEMENT_BANNER_JUNK_CLEANING = "B_JunkCleaning";

    public ColorfulBgView colorfulBgView;

    public JunkCleaningView junkCleaningView;
    public TextView sizeTextView, sizeUnitTextView, titleTextView;
    public ImageView okImageView;
    public RelativeLayout bannerContainer;
    public RelativeLayout bannerPlaceholder;

    public ResultMessage resultContent;
    public AdMediationManager.BannerAdPresenter bannerAd;

    /**
     * Passed along to the result fragment in onInterstitialDismissed.
     */
    public final TagHolder tracker = new TagHolder("N_TR_MireRia");

    /**
     * Set holding the 0-to-80 progress run and the red-to-orange color run; kept so it can be
     * cancelled on re-entry and in onDestroy.
     */
    public AnimatorSet progressAnimator;
    /**
     * Set holding the 80-to-100 progress run and its color run; its end shows the result.
     */
    public AnimatorSet completeAnimator;

    /**
     * Size reported by showTotalSize; showCleanResult puts it in the message when it is above
     * zero.
     */
    public long cleanedSize = 0L;
    public boolean isCleanDone = false;
    public boolean isProgressAnimDone = false;
    /**
     * Set when the result scale animation starts; from then on, back presses are ignored.
     */
    public boolean isResultShown = false;

    /**
     * Opens the screen in its already-cleaned state; overridePendingTransition(0, 0) turns off the
     * window switch animation.
     */
    public static void startWithoutCleaning(AppBaseActivity activity) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        intent.putExtra(EXTRA_NO_NEED_TO_CLEAN_JUNK, true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The selected items go through ObjectStore instead of the intent extras, and onCreate takes
     * them back under the same key; the two cache sizes travel as long extras.
     */
    public static void startWithSelectedJunk(ScanJunkActivity activity, EntryIndex selectedItems,
                                             long appCacheToClean, long appCacheCleaned) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        ObjectStore.getInstance().put(selectedItems, OBJ_KEY_SELECTED_JUNK_ITEMS);
        intent.putExtra(EXTRA_APP_CACHE_TO_CLEAN, appCacheToClean);
        intent.putExtra(EXTRA_APP_CACHE_CLEANED, appCacheCleaned);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);

        AdMediationManager adManager = AdMediationManager.getInstance();
        adManager.notifyAdShown(AdType.Interstitial, "I_TRB_MireRia");
        adManager.notifyAdShown(AdType.Interstitial, "I_TRA_MireRia");
        adManager.notifyAdShown(AdType.Banner, PLACEMENT_BANNER_JUNK_CLEANING);

        colorfulBgView = findViewById(R.id.bg_colorful);
        // The screen starts on the red gradient's middle color, which showLoading then animates
        // from.
        GradientThemeManager.GradientColors gradientColors = GradientThemeManager.getInstance(this).redGradient;
        getWindow().setStatusBarColor(gradientColors.middleColor);
        colorfulBgView.setColors(gradientColors.middleColor, gradientColors.middleColor);

        junkCleaningView = findViewById(R.id.junk_cleaning);
        sizeTextView = findViewById(R.id.tv_size);
        sizeUnitTextView = findViewById(R.id.tv_size_unit);
        titleTextView = findViewById(R.id.tv_title);
        bannerContainer = findViewById(R.id.v_banner_ad_container);
        bannerPlaceholder = findViewById(R.id.v_banner_ad_placeholder);

        // When no banner can be shown, the container keeps its space as INVISIBLE while the
        // placeholder is removed with GONE.
        if (!AdMediationManager.getInstance().canShowAd(AdType.Banner, PLACEMENT_BANNER_JUNK_CLEANING)) {
            bannerContainer.setVisibility(View.INVISIBLE);
            bannerPlaceholder.setVisibility(View.GONE);
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back finishes the screen only until the result animation starts; after that the
                // press is consumed and does nothing, so the interstitial and result fragment can
                // still follow.
                if (!isResultShown) {
                    finish();
                }
            }
        });

        // Only a fresh start begins cleaning or shows the result; on recreation the presenter is
        // not given the items again and no banner is created.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra(EXTRA_NO_NEED_TO_CLEAN_JUNK, false)) {
                // With nothing to clean, the banner is hidden and the result shows at once with
                // the already-cleaned text and primary color.
                bannerContainer.setVisibility(View.INVISIBLE);
                showCleanResult(true);
            } else {
                ObjectStore objectStore = ObjectStore.getInstance();
                EntryIndex selectedItems
                        = (EntryIndex) objectStore.take(OBJ_KEY_SELECTED_JUNK_ITEMS);
                // Missing cache extras default to 0.
                long appCacheToClean = getIntent().getLongExtra(EXTRA_APP_CACHE_TO_CLEAN, 0L);
                long appCacheCleaned = getIntent().getLongExtra(EXTRA_APP_CACHE_CLEANED, 0L);
                presenter.get().onFileFound(selectedItems, appCacheToClean, appCacheCleaned);

                if (AdMediationManager.getInstance().canShowAd(AdType.Banner, PLACEMENT_BANNER_JUNK_CLEANING)) {
                    // The placeholder is removed and the container recolored only once an ad
                    // actually shows.
                    bannerAd = AdMediationManager.getInstance().createBannerAdPresenter(this, bannerContainer, PLACEMENT_BANNER_JUNK_CLEANING, new AdMediationManager.BannerAdShowListener() {
                        @Override
                        public void onAdShowed() {
                            bannerPlaceholder.setVisibility(View.GONE);
                            bannerContainer.setBackgroundColor(ContextCompat.getColor(CleanJunkActivity.this, R.color.banner_ad_placeholder_bg));
                        }
                    });
                }
            }
        }

        NotificationReminderManager.getInstance(this).cancelNotification(0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Stops the particle effect and the spinner; the spinner's set is cleared so a later check
        // finds none.
        if (junkCleaningView != null) {
            junkCleaningView.particles.running = false;
            LoadingSpinnerView spinnerView = junkCleaningView.progressRing;
            AnimatorSet spinnerAnimator = spinnerView.animatorSet;
            if (spinnerAnimator != null) {
                spinnerAnimator.cancel();
                spinnerView.animatorSet = null;
            }
        }

        if (progressAnimator != null) {
            // Listeners are removed before cancel because cancelling an AnimatorSet still calls
            // onAnimationEnd, which for completeAnimator would run showCleanResult on a destroyed
            // activity.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (completeAnimator != null) {
            completeAnimator.removeAllListeners();
            completeAnimator.cancel();
            completeAnimator = null;
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the banner, if onCreate created one.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void showLoading() {
        // Posted to run later on the UI thread's queue instead of within this call.
        junkCleaningView.post(new JunkViewPoster(junkCleaningView));

        // The progress value goes from 0 to 80 over the set's 5000 ms, linearly about 16 per
        // second; the last 20 are left for showCleanCompleteAnimation.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 80f);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new TitleTextListener(this));

        GradientThemeManager.GradientColors redGradient = GradientThemeManager.getInstance(this).redGradient;
        GradientThemeManager.GradientColors orangeGradient = GradientThemeManager.getInstance(this).orangeGradient;

        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                redGradient.middleColor, orangeGradient.middleColor);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(new StatusBarColorListener(this));

        // A repeated call removes the earlier set's listeners before cancelling it, so that set's
        // end listener can't fire for a replaced run.
        if (this.progressAnimator != null) {
            this.progressAnimator.removeAllListeners();
            this.progressAnimator.cancel();
        }

        this.progressAnimator = new AnimatorSet();
        this.progressAnimator.playTogether(progressAnimator, colorAnimator);
        // setDuration on the set overrides both child durations, so progress and color move in
        // step.
        this.progressAnimator.setDuration(5000);

        this.progressAnimator.addListener(new AnimatorEndListener(this));
        this.progressAnimator.start();
    }

    @Override
    public void showTotalSize(long sizeToClean) {
        // Records that cleaning has finished, along with the size. If isProgressAnimDone is still
        // false, this call does not start the completion animation.
        isCleanDone = true;
        logger.debug("junk cleaned: " + sizeToClean);
        cleanedSize = sizeToClean;
        if (isProgressAnimDone) {
            showCleanCompleteAnimation();
        }

        Analytics.getInstance().logEvent("clean_junk", null);
    }

    @Override
    public String getExitAdPlacement() {
        return "I_TRA_MireRia";
    }

    @Override
    public String getTaskResultAdPlacement() {
        return "I_TRB_MireRia";
    }

    @Override
    public void onInterstitialDismissed() {
        // Once the interstitial is gone, the result fragment is shown after 500 ms with the
        // message built in showCleanResult and the check image.
        showCleanFragmentDelayed(1, R.id.main, resultContent, tracker, okImageView, 500);
    }

    /**
     * Ends every running effect and shows the result. With alreadyCleaned true the message is
     * fixed and the colors switch to primary; otherwise cleanedSize picks the message.
     */
    public void showCleanResult(boolean alreadyCleaned) {
        junkCleaningView.particles.running = false;
        LoadingSpinnerView spinnerView = junkCleaningView.progressRing;
        AnimatorSet spinnerAnimator = spinnerView.animatorSet;
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
            spinnerView.animatorSet = null;
        }
        junkCleaningView.setVisibility(View.GONE);
        sizeTextView.setVisibility(View.GONE);
        sizeUnitTextView.setVisibility(View.GONE);

        // Last clean junk time
        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences =
                getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =
                sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editor != null) {
            editor.putLong("last_clean_junk_time", currentTime);
            editor.apply();
        }

        if (alreadyCleaned) {
            titleTextView.setText(R.string.text_junk_is_cleaned);
            int primaryColor = ContextCompat.getColor(this, R.color.th_primary);
            getWindow().setStatusBarColor(primaryColor);
            colorfulBgView.setColors(primaryColor, primaryColor);
            resultContent = new ResultMessage(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
        } else if (cleanedSize > 0L) {
            String content = getString(R.string.text_junk_cleaned_size, ByteFormatter.formatAuto(1, cleanedSize));
            titleTextView.setText(content);
            resultContent = new ResultMessage(getString(R.string.title_junk_clean), content);
        } else {
            titleTextView.setText(R.string.text_junk_is_cleaned);
            resultContent = new ResultMessage(getString(R.string.title_junk_clean), getString(R.string.text_junk_is_cleaned));
        }
        okImageView = findViewById(R.id.iv_ok);
        okImageView.setVisibility(View.VISIBLE);

        // The check image scales from 0 to 1 over 500 ms.
        ValueAnimator coreScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        coreScaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        coreScaleAnimator.setDuration(500);
        coreScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        coreScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // From here on, back presses are ignored.
                isResultShown = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits a further 500 ms after the scale ends before offering the interstitial;
                // onInterstitialDismissed runs after it.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showInterstitialAdThen(CleanJunkActivity.this::onInterstitialDismissed);
                }, 500);
            }
        });
        coreScaleAnimator.start();
    }

    /**
     * Second phase: progress from 80 to 100 over 2000 ms, 10 per second, while the color moves
     * from the orange gradient's middle color to the blue one's.
     */
    public void showCleanCompleteAnimation() {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(80f, 100f);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ProgressTextListener(this));

        GradientThemeManager.GradientColors redGradient = GradientThemeManager.getInstance(this).orangeGradient;
        GradientThemeManager.GradientColors orangeGradient = GradientThemeManager.getInstance(this).blueGradient;

        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), redGradient.middleColor, orangeGradient.middleColor);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(new ThemeColorListener(this));

        // Same guard as in showLoading: the replaced set's end listener must not show the result a
        // second time.
        if (completeAnimator != null) {
            completeAnimator.removeAllListeners();
            completeAnimator.cancel();
        }

        completeAnimator = new AnimatorSet();
        completeAnimator.playTogether(progressAnimator, colorAnimator);
        completeAnimator.setDuration(2000);
        completeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The result is shown with alreadyCleaned false, so cleanedSize picks the message.
                showCleanResult(false);
            }
        });
        completeAnimator.start();
    }

    /** The check mark's animation end, after which the interstitial is offered (ViewLayoutTask). */
    public final class AnimationEndListener {
        public final PerformCleanActivity activity = CleanJunkActivity.this;
    }
}
