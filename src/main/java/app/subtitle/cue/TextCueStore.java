package app.subtitle.cue;

import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.extractor.text.CuesWithTiming;

import collections.ReadOnlyList;

/**
 * A store of subtitle cues that can be queried by time.
 */
public interface TextCueStore {

    /**
     * Adds cues to the store.
     *
     * @param cuesWithTiming cues and their timing
     * @param timeUs         a time in microseconds
     */
    boolean addCues(CuesWithTiming cuesWithTiming, long timeUs);

    /**
     * Clears previously added cues.
     */
    void clear();

    /**
     * Returns the previous cue change time, in microseconds.
     *
     * @param timeUs the play position, in microseconds
     */
    long getPreviousCueChangeTimeUs(long timeUs);

    /**
     * Returns the next cue change time, in microseconds.
     *
     * @param timeUs the play position, in microseconds
     */
    long getNextCueChangeTimeUs(long timeUs);

    /**
     * Returns the cues at {@code timeUs}.
     *
     * @param timeUs the play position, in microseconds
     */
    ReadOnlyList<Cue> getCuesAtTimeUs(long timeUs);

    /**
     * Discards cues before the given time.
     *
     * @param timeUs a time in microseconds
     */
    void discardCuesBeforeTimeUs(long timeUs);
}
