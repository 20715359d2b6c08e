package app.ui.listener;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * Holds a reference to the main video activity.
 */
public final class ActivityHolder {
    public final VideoCompressMainActivity activity;

    public ActivityHolder(VideoCompressMainActivity videoCompressMainActivity) {
        this.activity = videoCompressMainActivity;
    }
}
