package com.applovin.impl.communicator;

import android.view.View;

import app.ui.junk.ParticleView;

/**
 * The app's view-starting step of the junk cleaning animation (filed under this package). Kind 2:
 * the particle view starts running and redraws itself every frame.
 */
public final class b_2 implements Runnable {
    public final View target;
    public final int kind;

    public b_2(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 2 shares its branch with default, so any kind starts the particle view.
            case 2:
            default: {
                ParticleView view = (ParticleView) target;
                // running is set before invalidate, so the redraw it requests already sees the
                // view running.
                view.running = true;
                view.invalidate();
                break;
            }
        }
    }
}
