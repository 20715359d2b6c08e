package io.bidmachine;

import android.view.View;

import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * The video compress card of the task result page: opens VideoCompressMainActivity (an app
 * listener filed under this package name; the task result page builds it with type 2).
 */
public final class s2_2 implements ClickCallback {
    public final Object target;
    public final int type;

    public s2_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    /**
     * The target must be the result page's ResultSourceUtils, or the cast throws. "video_compress"
     * is the feature name passed along with the screen.
     */
    @Override
    public final void onClick(View view) {
        ((ResultSourceUtils) target).openRecommendedFeature(VideoCompressMainActivity.class, "video_compress");
    }
}
