// Stand-in for media3's extractor ForwardingSeekMap (a player-library internal shipped under the package
// name "extractor"; the player library is not served): forwards every call to the wrapped seek map.
package extractor;

public class ForwardingSeekMap implements SeekMap {
    private final SeekMap seekMap;

    public ForwardingSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public boolean isSeekable() {
        return seekMap.isSeekable();
    }

    @Override
    public long getDurationUs() {
        return seekMap.getDurationUs();
    }
}
