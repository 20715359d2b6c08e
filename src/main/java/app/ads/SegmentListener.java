package app.ads;

import segment.AdSegment;

/**
 * Told when the eCPM segment changes; a null segment means no segment applies.
 */
public interface SegmentListener {
    /**
     * Either side may be null: no segment before, or none now.
     */
    void onSegmentChanged(AdSegment oldSegment, AdSegment newSegment);
}
