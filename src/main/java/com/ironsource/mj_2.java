package com.ironsource;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import model.DownloadItem;

import app.core3.FeatureToggles;

/**
 * The app's merged lambda posted to the main thread, chosen by kind. Kind 3: a minute after the
 * user was sent to a permission's settings screen, reports whether the permission (named by the
 * second argument) is now granted.
 */
public final class mj_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public mj_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // A browser download removed for "download again" starts anew.
                WebBrowserDownloadsPresenter presenter = (WebBrowserDownloadsPresenter) target;
                DownloadItem item = (DownloadItem) arg;
                // A fresh download is started from the old item's url, file name and mime type.
                // The refresh then shows it.
                presenter.downloadManager.startDownload(item.url, null, item.file.getName(), item.mimeType);
                presenter.refreshDownloadList();
                break;
            }
            case 3:
                // isSatisfied is checked when this runs, so the posting delay decides when the
                // permission state is read.
                FeatureToggles.reportPermissionRequest((String) arg, ((FeatureToggles.ConditionCheck) target).isSatisfied());
                break;
            // Unknown kinds are ignored without error.
            default:
                break;
        }
    }
}
