package com.applovin.impl;

import app.gallery.ImageModel;
import contract.PhotoCompressPreviewView;
import fancy.lib.jalrivia.ui.presenter.JalriViaPreviewPresenter;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread; kind picks the action.
 * Kind 1: a photo's compressed preview is ready (or failed), the preview screen shows it.
 */
public final class db_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public db_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                JalriViaPreviewPresenter presenter = (JalriViaPreviewPresenter) target;
                // The view is null once the screen is gone; the preview is then dropped.
                PhotoCompressPreviewView view = (PhotoCompressPreviewView) presenter.view;
                if (view != null) {
                    // argument must be the ImageModel, also when the compression failed.
                    view.setPreviewPhoto((ImageModel) argument);
                }
                break;
            }
            // Only kind 1 is handled; any other kind throws.
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
