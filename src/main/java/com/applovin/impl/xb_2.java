package com.applovin.impl;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import model.DownloadItem;

import zenvetec.FileSelectView;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread. Kind 1: a download was
 * removed; the downloads screen names it and offers undo.
 */
public final class xb_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public xb_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                FileSelectView view = ((WebBrowserDownloadsPresenter) target).view;
                // The download is already gone; a null view only skips the message and the undo
                // offer.
                if (view != null) {
                    view.showDownloadRemoved((DownloadItem) arg);
                }
                return;
            }
            default:
                // Only kind 1 exists; any other kind fails at once.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
