package com.applovin.impl;

import android.view.View;

import fancy.battery.ui.view.FeaturesGridView;

/**
 * Runnable whose kind picks what it does with its captured objects.
 * Kind 1: after the icon's press animation, a home grid item's click is handed to the grid's
 * listener with the item's feature id, and the grid takes clicks again.
 */
public final class xe_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public xe_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                FeaturesGridView grid = (FeaturesGridView) target;
                View itemView = (View) argument;
                // Cleared before the listener call, so the grid takes clicks again even when no
                // listener is set.
                grid.clickHandled = false;
                FeaturesGridView.Listener listener = grid.listener;
                if (listener != null) {
                    // The item view's tag must be a FeatureViewHolder; a missing tag throws
                    // NullPointerException, any other type ClassCastException.
                    listener.onFeatureClicked(((FeaturesGridView.FeatureViewHolder) itemView.getTag()).featureId);
                }
                break;
            }
            default:
                // Only kind 1 exists; other kinds fail at once.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
