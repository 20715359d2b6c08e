package trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A player's track selection settings: the track types switched off and the selection mode and
 * flags; changed through a builder copy.
 */
public final class TrackParams {
    public final Set<Integer> disabledTrackTypes;
    public final int trackType;
    public final int mode;
    public final int flags;

    public TrackParams(Set<Integer> disabledTrackTypes, int trackType, int mode, int flags) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(disabledTrackTypes));
        this.trackType = trackType;
        this.mode = mode;
        this.flags = flags;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static final class Builder {
        public final Set<Integer> disabledTrackTypes;
        public int trackType;
        public int mode;
        public int flags;

        public Builder(TrackParams from) {
            disabledTrackTypes = new HashSet<>(from.disabledTrackTypes);
            trackType = from.trackType;
            mode = from.mode;
            flags = from.flags;
        }

        /** Drops any selection made for tracks of this type. */
        public Builder clearTrackType(int type) {
            disabledTrackTypes.remove(type);
            if (trackType == type) {
                trackType = 0;
            }
            return this;
        }

        public Builder resetFlags() {
            flags = 0;
            return this;
        }

        public Builder setTrackType(int type) {
            trackType = type;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public TrackParams build() {
            return new TrackParams(disabledTrackTypes, trackType, mode, flags);
        }
    }
}
