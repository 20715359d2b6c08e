package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

import fancy.lib.videocompress.ui.presenter.VideoCompressingPresenter;
import fz.VideoCompressingView;
import videomodel.CacheFile2;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread; kind picks the action.
 * Kind 3: looks up the videos chosen for compressing by their MediaStore ids and hands them to the
 * compressing screen on the main thread.
 */
public final class b9_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public b9_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                VideoCompressingPresenter presenter = (VideoCompressingPresenter) target;
                // With no video manager nothing is queried, and the screen is never told.
                if (presenter.videoManager == null) {
                    return;
                }
                // argument must be the ArrayList of MediaStore ids as strings. The query runs
                // here, off the main thread.
                List<CacheFile2> videos = presenter.videoManager.queryVideosByIds((ArrayList<String>) argument);
                presenter.handler.post(() -> {
                    // The view is read again on the main thread, since the screen may have gone by
                    // then. The list is then dropped.
                    VideoCompressingView view = (VideoCompressingView) presenter.view;
                    if (view != null) {
                        view.showLoadedVideos(videos);
                    }
                });
                break;
            }
            // Only kind 3 is handled; any other kind throws.
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
