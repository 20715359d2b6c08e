/*
 * Shows the outcome of removing empty folders. On first creation it either goes straight to the
 * completed state, when launched with the no-need flag, or takes the folder list from the object
 * store and hands it to the presenter. setScanProgress runs a four-second animator from 0 to the
 * cleaned count. When that animator ends, showCleanResult builds the result message and starts the
 * short completion animation. When the interstitial closes, that message and the OK icon are
 * passed to the result fragment. onDestroy tears down the count animator, and back presses are
 * ignored while backPressBlocked is true.
 */
package fancy.lib.emptyfolder.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import analytics.Analytics;
import app.presenter.binding.PresenterBindingAnnotation;
import app.core2.Logger;
import app.servicestarter.ObjectStore;
import emptyfolder.EmptyFolderAlphaListener;
import emptyfolder.EmptyFolderAnimationAdapter;
import emptyfolder.EmptyFolderAnimatorAdapter;
import emptyfolder.EmptyFolderAnimatorUpdateListener;
import antivirus.result.ScanProgressListView;
import antivirus.result.ThreatListView;
import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;
import fancybattery.clean.security.phonemaster.R;
import app.logging.LogHelper;
import app.common.ResultMessage;
import app.notification2.TagHolder;

import java.util.List;

@PresenterBindingAnnotation(CleanEmptyFolderPresenter.class)
public class CleanEmptyFolderActivity
        extends PerformCleanActivity<ThreatListView>
        implements ScanProgressListView {
    public static final Logger logger = new Logger("CleanEmptyFolderActivity");
    /**
     * Tag passed with the result message when the result fragment is shown.
     */
    public final TagHolder tracker = new TagHolder("N_TR_EmptyFolder");
    public ValueAnimator cleanAnimator;
    public LottieAnimationView animationView;
    public View resultView;
    public TextView cleanedCountView;
    public View completeView;
    public TextView titleView;
    public ImageView okIcon;
    /**
     * Count from the latest setScanProgress call, used for the result title and message.
     */
    public int cleanedCount;
    /**
     * Starts false, so back works normally until something sets it.
     */
    public boolean backPressBlocked = false;
    /**
     * Built by showCleanResult and handed on in onInterstitialDismissed; null until a result has
     * been shown.
     */
    public ResultMessage resultInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_empty_folder);
        resultView = findViewById(R.id.v_result);
        cleanedCountView = findViewById(R.id.tv_cleaned_count);
        animationView = findViewById(R.id.lottie_animation);
        titleView = findViewById(R.id.tv_title);
        completeView = findViewById(R.id.v_complete);
        // On recreation neither branch runs, so the object store is not read a second time.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_empty_folder", false)) {
                showCleanResult(true);
            } else {
                // The folder list is looked up by key in the shared object store and passed to the
                // presenter.
                List emptyFolders = (List) ObjectStore.getInstance()
                        .take("empty_folder://empty_folders");
                presenter.getPresenter().showThreatList(emptyFolders);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd, which would call showCleanResult on a screen being destroyed.
        ValueAnimator animator = cleanAnimator;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            cleanAnimator.removeAllListeners();
            cleanAnimator.cancel();
            cleanAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_EmptyFolder";
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_EmptyFolder";
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void setScanProgress(final int count) {
        LogHelper.logWithValue("empty folders cleaned: ", count, logger);
        cleanedCount = count;
        resultView.setVisibility(View.VISIBLE);
        // For example, a count of 12 animates from 0 to 12 over 4000 ms, and the final 12 is
        // written to the text only when the animation ends.
        cleanAnimator = ValueAnimator.ofInt(0, count);
        cleanAnimator.setDuration(4000L);
        cleanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cleanAnimator.addUpdateListener(new EmptyFolderAlphaListener(this, 0));
        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Any Lottie animation still running is stopped before the result replaces it.
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                cleanedCountView.setText(String.valueOf(count));
                showCleanResult(false);
            }
        });
        cleanAnimator.start();

        // Sent on every call, with no parameters.
        Analytics.getInstance().sendEvent("clean_empty_folder", null);
    }

    @Override
    public final void showScanComplete() {
        // Plays only frames 0 to 16 of the Lottie animation.
        animationView.setMinAndMaxFrame(0, 16);
        animationView.playAnimation();
        animationView.addAnimatorListener(new EmptyFolderAnimatorAdapter(this, 0));
    }

    /**
     * noNeedToClean selects the all-cleaned message; otherwise cleanedCount fills the title and
     * the result text, so it reads 0 unless setScanProgress ran first.
     */
    public final void showCleanResult(boolean noNeedToClean) {
        animationView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the result view keeps its space in the layout while the
        // complete view appears.
        resultView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.VISIBLE);

        if (noNeedToClean) {
            titleView.setText(R.string.text_msg_all_empty_folders_cleaned);
            resultInfo = new ResultMessage(getString(R.string.title_empty_folder_cleaner),
                    getString(R.string.text_msg_all_empty_folders_cleaned));
        } else {
            titleView.setText(getString(R.string.text_msg_empty_folders_cleaned, cleanedCount));
            resultInfo = new ResultMessage(getString(R.string.title_empty_folder_cleaner),
                    getString(R.string.text_task_result_empty_folders_cleaned, cleanedCount));
        }
        // okIcon is assigned only here, so onInterstitialDismissed passes null if no result has
        // been shown yet.
        okIcon = findViewById(R.id.iv_ok);
        okIcon.setVisibility(View.VISIBLE);

        // Half-second animation from 0 to 1 whose update and end listeners are bound to this
        // activity.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.addUpdateListener(new EmptyFolderAnimatorUpdateListener(this, 0));
        valueAnimator.setDuration(500L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addListener(new EmptyFolderAnimationAdapter(this));
        valueAnimator.start();
    }

    @Override
    public final void onInterstitialDismissed() {
        // Places the result fragment in R.id.main using the message and icon prepared by
        // showCleanResult.
        showCleanFragmentDelayed(10, R.id.main, resultInfo,
                tracker, okIcon, 500);
    }

    @Override
    public final void onBackPressed() {
        // While blocked, the back press is consumed and nothing happens.
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }
}
