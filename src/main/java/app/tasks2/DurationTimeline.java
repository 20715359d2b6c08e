/*
 * A SeekMap wrapper that reports the owner's durationUs, read fresh on each call, instead of the
 * wrapped map's duration.
 */
package app.tasks2;

import extractor.ForwardingSeekMap;
import extractor.SeekMap;

public final class DurationTimeline extends ForwardingSeekMap {

    public final PlaybackHolder owner;

    public DurationTimeline(PlaybackHolder owner, SeekMap timeline) {
        super(timeline);
        this.owner = owner;
    }

    @Override
    public long getDurationUs() {
        return owner.durationUs;
    }
}
