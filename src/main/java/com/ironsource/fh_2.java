package com.ironsource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.servicestarter.MediaStoreHelper;
import fancy.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import fz.CompressPreviewView;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread; kind picks the action.
 * Kind 2: deletes the given video files, tells the MediaStore, and hands the deleted paths to the
 * preview screen on the main thread.
 */
public final class fh_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public fh_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                CompressPreviewPresenter presenter = (CompressPreviewPresenter) target;
                List<String> deleted = new ArrayList<>();
                // argument must be a list of String paths.
                for (Object path : (ArrayList) argument) {
                    File file = new File((String) path);
                    // A file that is already gone counts as deleted, so the screen drops it too. A
                    // failed delete leaves its path out.
                    if (!file.exists() || file.delete()) {
                        deleted.add((String) path);
                    }
                }
                // The MediaStore scan is skipped when there is no context or nothing was deleted.
                if (presenter.context != null && !deleted.isEmpty()) {
                    MediaStoreHelper.scanFiles(presenter.context, deleted);
                }
                // The view is read on the main thread when this runs. If it has been detached, the
                // result is dropped.
                presenter.handler.post(() -> {
                    CompressPreviewView view = (CompressPreviewView) presenter.view;
                    if (view != null) {
                        view.onVideosDeleted(deleted);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
