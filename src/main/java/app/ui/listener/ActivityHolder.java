/*
 * Wraps the main video compression activity as a ProgressListener, and getContext returns that
 * activity itself as the Context.
 */
package app.ui.listener;

import android.content.Context;

import app.progress.ProgressListener;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class ActivityHolder implements ProgressListener {
    public final VideoCompressMainActivity activity;

    public ActivityHolder(VideoCompressMainActivity videoCompressMainActivity) {
        this.activity = videoCompressMainActivity;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
