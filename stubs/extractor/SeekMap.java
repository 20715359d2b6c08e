// Stand-in for media3's extractor SeekMap (a player-library internal shipped under the package name
// "extractor"; the player library is not served). Only the members the app's merged callbacks use.
package extractor;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    /** A seek map that can only seek to the start. */
    class Unseekable implements SeekMap {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }
}
