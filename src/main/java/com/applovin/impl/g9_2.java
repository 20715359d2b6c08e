package com.applovin.impl;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import fancy.lib.videocompress.ui.presenter.VideoListPresenter;
import fz.VideoListView;
import videomodel.CacheFile2;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread; kind picks the action.
 * Kind 2: lists the videos in the MediaStore, newest first, through the video compress manager
 * (which drops missing files and empty videos), and hands them to the list screen on the main
 * thread.
 */
public final class g9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                VideoListPresenter presenter = (VideoListPresenter) target;
                // With no video manager nothing is queried, and the list screen is never told.
                if (presenter.videoManager == null) {
                    return;
                }
                ArrayList<String> ids = new ArrayList<>();
                // Only the _ID column is read, sorted by DATE_ADDED descending. The query may
                // return null.
                try (Cursor cursor = presenter.videoManager.context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                        null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                    // A null or empty cursor leaves ids empty, and the empty list is still passed
                    // on.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // Ids are kept as strings, the form queryVideosByIds takes.
                            ids.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                }
                List<CacheFile2> videos = presenter.videoManager.queryVideosByIds(ids);
                presenter.handler.post(() -> {
                    // The view is read again on the main thread, since the screen may have gone by
                    // then.
                    VideoListView view = (VideoListView) presenter.view;
                    if (view != null) {
                        view.onVideosLoaded(videos);
                    }
                });
                break;
            }
            default:
                // Only kind 2 is handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
