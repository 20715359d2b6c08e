// Stand-in for io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource (media3 inside the BidMachine SDK; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package io.bidmachine.media3.exoplayer.source.preload;

import io.bidmachine.media3.common.Timeline;

public final class PreloadMediaSource {
    private PreloadMediaSource() {
    }

    public static void b(PreloadMediaSource source, Timeline timeline) {
    }
}
