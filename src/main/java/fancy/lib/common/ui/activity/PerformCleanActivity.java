/*
 * Shows a task-result fragment after a cleaning task, with interstitial ads before the result and
 * on exit. showInterstitialAdThen may show an ad first, and showCleanFragmentDelayed adds the
 * fragment now or later. onFinished, reached from the fragment's done callback or from back, shows
 * an exit ad and then finishes. After a shown pre-result ad, pendingInterstitial makes
 * onPostResume call onInterstitialDismissed once, and finishAfterAd makes onFinished skip the exit
 * ad.
 */
package fancy.lib.common.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.core2.CrashReporter;
import app.core2.Logger;

import app.common.InterstitialUtil;

import listeners.PerformCleanRunnable;

import app.common.ResultMessage;

import presenter.Presenter;

import app.remoteconfig.RemoteConfig;

import app.result.TaskResultFragment;

import app.notification2.TagHolder;

public abstract class PerformCleanActivity<P extends Presenter> extends AppBaseActivity<P> implements TaskResultFragment.ResultDoneListener {

    public static final Logger LOG = Logger.forClass(PerformCleanActivity.class);

    public TaskResultFragment cleanFragment;
    public boolean pendingInterstitial = false;
    public boolean finishAfterAd = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onFinished() {
        // Once a pre-result ad has been shown, leaving finishes at once. Otherwise finishing waits
        // until the exit ad is either shown or fails to show.
        if (finishAfterAd) {
            finish();
            return;
        }
        InterstitialUtil.requestInterstitial(this, getExitAdPlacement(), new InterstitialUtil.InterstitialCallback() {
            @Override
            public final void onShown(@NonNull Activity activity, @NonNull String placement) {
                finish();
            }
            @Override
            public final void onFailedToShow(@NonNull Activity activity) {
                finish();
            }
        });
    }

    public abstract String getTaskResultAdPlacement();

    public abstract String getExitAdPlacement();

    public final void showCleanFragmentDelayed(int iconResId, int containerViewId, @NonNull ResultMessage cleanResultMessages,
                                               @NonNull TagHolder dataTag, @NonNull ImageView ivIconToAnimate, int delayMillis) {
        // A delay of zero or less adds the fragment now. commitAllowingStateLoss lets the add go
        // through even after state is saved, and a failure is logged and reported rather than
        // thrown. A positive delay, such as 500, posts PerformCleanRunnable to the main looper,
        // and onDestroy cancels it if the activity goes away first.
        if (delayMillis <= 0) {
            cleanFragment = TaskResultFragment.newInstance(iconResId, cleanResultMessages, dataTag, ivIconToAnimate);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            try {
                ft.add(containerViewId, cleanFragment, null);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                LOG.error(null, e);
                CrashReporter.getInstance().recordError(e);
            }
        } else {
            PerformCleanRunnable performCleanRunnable = new PerformCleanRunnable(
                    this,
                    iconResId,
                    cleanResultMessages,
                    dataTag,
                    ivIconToAnimate,
                    containerViewId);

            mainHandler.postDelayed(performCleanRunnable, delayMillis);
        }
    }

    public final void showInterstitialAdThen(@NonNull TaskResultCallback callback) {
        // A remote flag, true by default, decides whether an ad comes first. When the ad is shown,
        // the callback is not run here; the flags are set, and onPostResume later calls
        // onInterstitialDismissed. When the ad fails or is disabled, the callback runs at once.
        if (RemoteConfig.getInstance().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true)) {
            InterstitialUtil.requestInterstitial(
                    this,
                    getTaskResultAdPlacement(),
                    new InterstitialUtil.InterstitialCallback() {
                        @Override
                        public final void onShown(@NonNull Activity activity, @NonNull String placement) {
                            pendingInterstitial = true;
                            finishAfterAd = true;
                        }
                        @Override
                        public final void onFailedToShow(@NonNull Activity activity) {
                            callback.onComplete();
                        }
            });
        } else {
            LOG.warn("Should not show interstitial ad before task result page");
            callback.onComplete();
        }
    }

    public abstract void onInterstitialDismissed();

    @Override
    public void onBackPressed() {
        if (cleanFragment == null) {
            super.onBackPressed();
            return;
        }
        // Back is ignored while the result fragment animates. After that, back goes to onFinished
        // instead of the default handling.
        if (cleanFragment.animating) {
            return;
        }
        onFinished();
    }

    @Override
    public void onDestroy() {
        if (cleanFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(cleanFragment);
            ft.commitAllowingStateLoss();
            cleanFragment = null;
        }
        // Drops pending delayed fragment posts so none of them runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (pendingInterstitial) {
            pendingInterstitial = false;
            onInterstitialDismissed();
        }
    }

    public interface TaskResultCallback {
        void onComplete();
    }
}
