/*
 * Runs when the SelmeMex boost animation ends. It stops the activity's animators, resets the scan
 * view and the icon's translation, and launches the game recorded on the activity. A successful
 * launch sets boostFinished and stamps startTime. A launch that throws instead starts a
 * RemoveGamesTask for that single game. With no game set, the activity simply finishes.
 */
package selmemex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;

import app.core2.TaskExecutor;
import app.evvator.RemoveGamesTask;

import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;

import java.util.ArrayList;

public final class GameAnimEndListener extends AnimatorListenerAdapter {
    public final SelmeMexAnimActivity activity;

    public GameAnimEndListener(fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        // Listeners are removed before cancel, because cancel also calls onAnimationEnd on
        // listeners; if this listener were attached to either animator, this method would run
        // again.
        if (activity.animatorSet != null) {
            activity.animatorSet.removeAllListeners();
            activity.animatorSet.cancel();
        }
        if (activity.rotateAnimator != null) {
            activity.rotateAnimator.removeAllListeners();
            activity.rotateAnimator.cancel();
        }
        activity.scanView.setVisibility(8);
        activity.appIconView.setTranslationX(0.0F);
        activity.appIconView.setTranslationY(0.0F);
        if (activity.gameApp == null) {
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        // The component comes from the stored package and activity names, and
        // FLAG_ACTIVITY_NEW_TASK starts the game in a task of its own rather than on top of this
        // activity.
        intent.setComponent(new ComponentName(activity.gameApp.packageName, activity.gameApp.activityName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            activity.boostFinished = true;
            activity.startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Any exception from startActivity, for example ActivityNotFoundException when the
            // stored activity no longer exists, lands here. The task is kept in loadTask and run
            // through TaskExecutor.
            GameApp gameApp = activity.gameApp;
            ArrayList games = new ArrayList();
            games.add(gameApp);
            RemoveGamesTask removeTask = new RemoveGamesTask(activity, games);
            activity.loadTask = removeTask;
            removeTask.listener = new com.unity3d.services.core.webview.a_2(gameApp);
            TaskExecutor.execute(removeTask, new Void[0]);
            fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity.LOG.error("Failed to open game, e: ", e);
        }
    }


}
