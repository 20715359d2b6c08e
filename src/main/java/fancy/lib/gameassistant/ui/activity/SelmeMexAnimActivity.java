package fancy.lib.gameassistant.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.core2.Logger;
import app.evvator.RemoveGamesTask;
import selmemex.GameAnimEndListener;
import selmemex.GameAnimUpdateListener;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.gameassistant.model.GameApp;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

/**
 * Boost animation shown before a game starts: the game's icon fades in while a scan ring turns and
 * a percentage counts up; at the end the game is launched (or, if it cannot be opened, removed from
 * the list). Coming back after the launch closes this screen.
 */
public class SelmeMexAnimActivity extends AppBaseActivity<Presenter> {
    public static final Logger LOG = Logger.getLogger(SelmeMexAnimActivity.class);
    public GameApp gameApp;
    public AnimatorSet animatorSet;
    public ObjectAnimator rotateAnimator;
    public View scanView;
    public ImageView appIconView;
    public TextView percentageView;
    public boolean boostFinished;
    public long startTime;
    public RemoveGamesTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_anim);
        // Null when the extra is missing; the icon and name are then left unset, but the animation
        // still runs.
        gameApp = getIntent().getParcelableExtra("start_game_app");
        scanView = findViewById(R.id.iv_scan);
        appIconView = findViewById(R.id.iv_app_icon);
        percentageView = findViewById(R.id.tv_percentage);
        if (gameApp != null) {
            Glide.with(this).load(gameApp).into(appIconView);
            ((TextView) findViewById(R.id.tv_app_name)).setText(gameApp.loadAppName(this));
        }
        // Alpha 0 of 255: the icon starts invisible, ready to fade in.
        appIconView.setImageAlpha(0);
        // Turns once per second, repeating until onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(scanView, View.ROTATION, 0.0F, 360.0F);
        rotateAnimator.setDuration(1000L);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The counter goes from 0 to 1 over two seconds; the end listener of the set acts once it
        // finishes.
        progressAnimator.setDuration(2000L);
        progressAnimator.addUpdateListener(new GameAnimUpdateListener(this));
        animatorSet = new AnimatorSet();
        animatorSet.play(progressAnimator);
        animatorSet.addListener(new GameAnimEndListener(this));
        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the launched game: the boost is over.
        if (boostFinished) {
            LOG.debug("Back from game after " + (System.currentTimeMillis() - startTime) + " ms");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (animatorSet != null) {
            // Listeners are removed before cancel(), because cancel() fires the end callback,
            // which would act from a screen that is closing.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (loadTask != null) {
            // Unhooks the listener so the task's result never reaches this destroyed screen.
            loadTask.listener = null;
        }
        super.onDestroy();
    }
}
