/*
 * Runs and displays a photo compression job. onCreate takes the photo ids from the ObjectStore,
 * reads the quality extra and asks the presenter to start; onCompressStart, onProgressUpdate and
 * onCompressFinished are the view callbacks that report the job. onCompressStart records
 * startTime, which onCompressFinished uses to hold the progress screen for a minimum time before
 * the result step. showResult fills in the result text and plays a scale animation, after which an
 * interstitial is requested and onInterstitialDismissed hands over to the clean result fragment.
 * The isCompressing and isResultAnimating flags decide whether back closes directly or asks for
 * confirmation.
 */
package fancy.lib.jalrivia.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import ads3.AdPlacementProvider;

import app.presenter.binding.PresenterBindingAnnotation;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.view.TitleBar;

import app.photo.compress2.CompressProgressRunnable;
import app.photo.compress2.CompressResultRunnable;
import app.photo.compress2.ConfirmExitClickListener;
import app.photo.compress2.ScaleAnimatorListener;

import contract.PhotoCompressingView;
import contract.PhotoCompressor;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;
import fancy.lib.jalrivia.ui.view.CompressProgressBar;

import fancybattery.clean.security.phonemaster.R;

import app.ui3.DateFormatter;

import app.listener.FilterDialogClickListener;

import app.core3.AppPrefs;

import app.common.ResultMessage;

import app.notification2.TagHolder;

import app.servicestarter.AppUtils;
import app.servicestarter.LocaleUtils;
import app.servicestarter.ObjectStore;

@PresenterBindingAnnotation(PhotoCompressingPresenter.class)
public class PhotoCompressingActivity extends PerformCleanActivity<PhotoCompressor> implements PhotoCompressingView, AdPlacementProvider {
    public static final int DEFAULT_INDEX;
    public CompressProgressBar progressBar;
    public TextView countTextView;
    public TextView resultTextView;
    /**
     * Bound to the main looper so the delayed result steps run on the UI thread and can touch
     * views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TitleBar titleBar;
    public long startTime;
    public LottieAnimationView animationView;
    public View cleanResultView;
    public View compressingView;
    public ImageView okIconView;
    public ResultMessage resultInfo;
    /**
     * Set when the result animation starts; together with isCompressing it makes back open the
     * confirmation dialog.
     */
    public boolean isResultAnimating = false;
    /**
     * Starts true and is cleared in onInterstitialDismissed, after the hand-off to the clean
     * fragment.
     */
    public boolean isCompressing = true;
    /**
     * Uses the same tag string as the task result placement and is passed along to the clean
     * fragment.
     */
    public final TagHolder eventTracker = new TagHolder("I_TRB_JalriVia");

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_compressing);

        titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_photo_compress);
        configure.setBackClickListener(new FilterDialogClickListener(this, 2));
        configure.apply();

        progressBar = (CompressProgressBar) findViewById(R.id.v_progress_bar);
        countTextView = (TextView) findViewById(R.id.tv_counts);

        resultTextView = (TextView) findViewById(R.id.tv_compress_result);
        cleanResultView = findViewById(R.id.ll_clean_result);

        compressingView = findViewById(R.id.v_compressing);
        animationView = (LottieAnimationView) findViewById(R.id.lottie_animation);

        ObjectStore objectStore = ObjectStore.getInstance();
        // The ids come from the shared store rather than the intent extras; a missing or empty
        // array closes the screen before the back callback or the compression is set up.
        long[] photoIds = (long[]) objectStore.take("photo_compress://images");

        if (photoIds == null || photoIds.length == 0) {
            finish();
            return;
        }

        Intent intent = getIntent();
        // Quality falls back to 50 when the extra is absent.
        int quality = intent.getIntExtra("CompressQuality", 50);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Leaving while compressing or showing the result asks for confirmation
                if (!isCompressing && !isResultAnimating) {
                    finish();
                } else {
                    new ConfirmExitDialogFragment().showSafely(PhotoCompressingActivity.this, "ConfirmExitDialogFragment");
                }
            }
        });

        // Started last, once the views and the back callback are in place.
        presenter.getPresenter().startCompress(photoIds, quality);
    }

    @Override
    public final void onDestroy() {
        // Cancelling here stops the job when the screen goes away mid-compression; the null check
        // covers a missing presenter.
        PhotoCompressor photoCompressor = presenter.getPresenter();
        if (photoCompressor != null) {
            photoCompressor.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onCompressStart(int totalCount) {
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(getResources().getString(R.string.text_compressing));
        configure.apply();

        // Marks the moment onCompressFinished measures from to decide how long the progress screen
        // has already been visible.
        startTime = System.currentTimeMillis();

        progressBar.setData(0);
        countTextView.setText("0/" + totalCount);

        compressingView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onProgressUpdate(int totalCount, int compressedCount) {
        updateProgress(totalCount, compressedCount);
    }

    @Override
    public final void onCompressFinished(int totalCount, int compressedCount, long totalSizeCompressed, long compressedSizeCompressed) {
        // The final counts are applied first so the bar reaches its end value, for example 10/10
        // and 100 percent.
        updateProgress(totalCount, compressedCount);

        long currentLastJalriViaTime = System.currentTimeMillis();
        SharedPreferences preferences = getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences == null ? null : preferences.edit();
        if (ed != null) {
            ed.putLong("current_last_photo_compress_time", currentLastJalriViaTime);
            ed.apply();
        }

        long currentTime = System.currentTimeMillis();
        // Example: if compression took 1,200 ms the next step is posted after 1,800 ms, and if it
        // took 4,000 ms it is posted after 500 ms. The two branches post different runnables, each
        // built with the same count and sizes that showResult takes.
        long timeDiff = currentTime - startTime;

        // The compressing screen stays for at least three seconds
        Handler handler = mainHandler;
        if (timeDiff <= 3000) {
            handler.postDelayed(new CompressProgressRunnable(this, compressedCount, totalSizeCompressed, compressedSizeCompressed), 3000 - timeDiff);
        } else {
            handler.postDelayed(new CompressResultRunnable(this, compressedCount, totalSizeCompressed, compressedSizeCompressed), 500);
        }
    }

    public final void showResult(int compressedCount, long totalSizeCompressed, long compressedSizeCompressed) {
        AppUtils.setStatusBarDark(getWindow(), false);
        // Example: 5,000,000 bytes before and 3,000,000 after leaves 2,000,000 saved, so the
        // freed-space text is shown and the amount is added to the stored total; equal sizes or a
        // larger result fall back to the plural count message.
        long savedSpace = totalSizeCompressed - compressedSizeCompressed;

        if (savedSpace > 0) {
            String reportText = getString(R.string.title_photo_compress);
            String saveText = String.format(LocaleUtils.getLocale(), getString(R.string.space_freed), DateFormatter.formatFileSize(3, savedSpace));
            // resultInfo is kept for onInterstitialDismissed, which passes it to the clean
            // fragment.
            resultInfo = new ResultMessage(reportText, saveText);
            resultTextView.setText(String.format(LocaleUtils.getLocale(), getString(R.string.space_freed), DateFormatter.formatFileSize(3, savedSpace)));
            AppPrefs.addSavedSpace(getApplicationContext(), savedSpace);
        } else {
            String reportText = getResources().getQuantityString(R.plurals.text_photo_compressed, compressedCount, compressedCount);
            resultInfo = new ResultMessage(getString(R.string.title_photo_compress), reportText);
            resultTextView.setText(reportText);
        }

        cleanResultView.setVisibility(View.VISIBLE);
        resultTextView.setVisibility(View.VISIBLE);

        // The icon is looked up here, not in onCreate, and is later handed to the clean fragment.
        okIconView = (ImageView) findViewById(R.id.iv_ok);
        okIconView.setVisibility(View.VISIBLE);

        // Animates from 0 to 1 over 500 ms with ease-in-out timing; ScaleAnimatorListener receives
        // each frame value.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1f);
        ScaleAnimatorListener updateListener = new ScaleAnimatorListener(this);
        scaleAnimator.addUpdateListener(updateListener);
        scaleAnimator.setDuration(500L);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The merged lambda dh_2 (kind 6) of the app: the task result interstitial, then
                // the result page.
                handler.postDelayed(() -> showInterstitialAdThen(PhotoCompressingActivity.this::onInterstitialDismissed), 500L);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Set at the start so a back press during the animation asks for confirmation.
                PhotoCompressingActivity.this.isResultAnimating = true;
            }
        };
        scaleAnimator.addListener(listener);
        scaleAnimator.start();
    }

    /**
     * Both views are null-checked, so the method does not depend on onCreate having bound them.
     */
    public final void updateProgress(int total, int compressed) {
        if (progressBar != null) {
            // Integer division truncates, for example 3 of 7 gives 42; callers must pass a nonzero
            // total.
            int percentage = compressed * 100 / total;
            progressBar.setData(percentage);
        }

        if (countTextView != null) {
            countTextView.setText(compressed + "/" + total);
        }
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_JalriVia";
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_JalriVia";
    }

    @Override
    public final void onInterstitialDismissed() {
        ResultMessage info = resultInfo;
        ImageView iconView = okIconView;
        TagHolder eventTracker = this.eventTracker;
        // Hands the result message, icon and tracker prepared in showResult to the base class's
        // clean fragment in the R.id.root container.
        showCleanFragmentDelayed(13, R.id.root, info, eventTracker, iconView, 500);

        // After this, back closes directly unless isResultAnimating is still set.
        isCompressing = false;
    }

    /**
     * Confirmation dialog opened by back while compressing or while the result is animating; the
     * positive button goes through ConfirmExitClickListener and the negative one has no listener.
     */
    public static class ConfirmExitDialogFragment extends CommonDialog.BaseDialogFragment<PhotoCompressingActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_app_exit_photo_compress);
            builder.setPositiveButton(R.string.exit, new ConfirmExitClickListener(this), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            return builder.create();
        }
    }
}
