/*
 * Posts start-up tasks to a cleaning view's particle and progress-ring views, so each runs on that
 * view's own queue.
 */
package app.ui.junk;

import android.view.View;

import androidx.annotation.NonNull;

import fancy.lib.mireria.ui.view.JunkCleaningView;

public final class JunkViewPoster implements Runnable {
    public final JunkCleaningView view;

    public JunkViewPoster(@NonNull JunkCleaningView view) {
        this.view = view;
    }

    @Override
    public void run() {
        View particleView = view.particles;
        particleView.post(new com.applovin.impl.communicator.b_2(particleView, 2));

        View progressRingView = view.progressRing;
        // Type 0 starts the spinner, so progressRing must be a LoadingSpinnerView.
        progressRingView.post(new ViewAnimationTask(progressRingView, 0));
    }
}
