package com.ironsource;

import android.view.SurfaceHolder;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;
import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import model.DownloadItem;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread. Kind 1: the before/after
 * view paints a frame on its surface. Kind 2: a running
 * download is cancelled (removed from the download manager) and the list is refreshed.
 */
public final class hj_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public hj_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ((BeforeAfterImageView) target).drawFrame((SurfaceHolder) arg);
                return;
            }
            case 2: {
                WebBrowserDownloadsPresenter presenter = (WebBrowserDownloadsPresenter) target;
                // The refresh comes after the removal so the list no longer shows the cancelled
                // item.
                presenter.downloadManager.removeDownload((DownloadItem) arg, false);
                presenter.refreshDownloadList();
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
