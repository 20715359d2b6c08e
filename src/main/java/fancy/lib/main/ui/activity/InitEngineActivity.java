/*
 * Plays a timed first-run initialisation screen made of a progress button, a wave view, a Lottie
 * animation and a non-interactive list fed from optimizeInfoList. onCreate starts a linear 0-to-70
 * progress animation over six seconds and posts six runnables on the main-thread handler, one
 * second apart. onEngineReady later drives the progress to 100 and posts two more runnables. Every
 * delayed step goes through postDelayed, so onDestroy can drop all pending ones with a single
 * call.
 */
package fancy.lib.main.ui.activity;

import app.ui.list.InitEngineAdapter;

import ads3.AdMediationManager;

import adtype.AdType;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.ka_2;
import com.applovin.impl.of_2;
import com.applovin.impl.pf_2;
import com.applovin.impl.qa_2;
import com.applovin.impl.wd_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import engine.InitEngineItem;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.view.CircularWaveView;
import fancy.lib.main.ui.view.InitEngineProgressButton;

import fancybattery.clean.security.phonemaster.R;

import app.handlers.ActivityActionRunnable;

import java.util.ArrayList;

import app.main.listener.InitEngineClickListener;
import app.main.listener.InitEngineProgressListener;
import app.main.listener.InitEngineTaskRunnable;
import app.main.listener.StorageUsageRunnable;

import presenter.Presenter;

@SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
public class InitEngineActivity extends AppBaseActivity<Presenter> {
    public CircularWaveView waveView;
    // The adapter is given this same list instance, so the rows reflect whatever is added here
    // once the adapter is notified.
    public final ArrayList optimizeInfoList = new ArrayList<>();
    public InitEngineAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public InitEngineProgressButton progressButton;
    public LottieAnimationView animationView;
    public ValueAnimator progressAnimator;

    public boolean isProgressStarted;

    public final Handler handler = new Handler(Looper.getMainLooper());

    // Cancelling the previous animator first keeps a single animator writing progress; with the
    // linear interpolator, 0 to 70 over 6000 ms advances about 11.7 per second.
    public final void animateProgress(int startProgress, int endProgress, long duration) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(startProgress, endProgress);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new InitEngineProgressListener(this));
        progressAnimator.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_engine);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_InitEngine");
        waveView = findViewById(R.id.cwv);
        recyclerView = findViewById(R.id.rv_optimize_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setIsInteractive(false);
        adapter = new InitEngineAdapter(this);
        adapter.items = optimizeInfoList;
        recyclerView.setAdapter(adapter);
        animationView = findViewById(R.id.lottie_animation);
        // Playback is limited to frames 0 to 80 until onEngineReady widens the range to 100.
        animationView.setMinAndMaxFrame(0, 80);
        progressButton = findViewById(R.id.btn_start);
        // Back presses are consumed by InitEngineBackCallback, which does nothing, so the user
        // cannot leave while the sequence runs.
        getOnBackPressedDispatcher().addCallback(this, new InitEngineBackCallback(true));
        progressButton.setOnClickListener(new InitEngineClickListener(this));
        // The runnables posted at 1000 to 6000 ms overlap this 6000 ms animation; the last one
        // fires as the bar reaches 70.
        animateProgress(0, 70, 6000);
        postDelayed(new ActivityActionRunnable(this, 3), 1000);
        postDelayed(new ka_2(this, 3), 2000);
        postDelayed(new of_2(this, 2), 3000);
        postDelayed(new pf_2(this, 1), 4000);
        postDelayed(new StorageUsageRunnable(this, 0), 5000);
        postDelayed(new InitEngineTaskRunnable(this, 0), 6000);
    }

    @Override
    public final void onDestroy() {
        waveView.setShouldAnimate(false);
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        animationView.cancelAnimation();
        // A null token removes every pending runnable posted through postDelayed, so none of them
        // runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    // Ends the sequence: the animation gets a repeat count of 0 and the full 0 to 100 frame range.
    public final void onEngineReady(InitEngineItem result) {
        animationView.setRepeatCount(0);
        animationView.setMinAndMaxFrame(0, 100);
        postDelayed(new wd_2(2, this, result), 1500);
        // Skips the animation when progress is already 100; otherwise, from 70 it takes 2200 ms to
        // finish, about 13.6 per second.
        if (progressButton.getProgress() != 100) {
            animateProgress(progressButton.getProgress(), 100, 2200);
        }
        // Posted at the same 2200 ms as the final progress animation, so it runs at about the
        // moment the bar reaches 100.
        postDelayed(new qa_2(this, 2), 2200);
    }
}
