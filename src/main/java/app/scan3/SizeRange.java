package app.scan3;

/**
 * A byte size range with a count.
 */
public final class SizeRange {
    public final long minBytes;
    public final long maxBytes;
    public final long count;

    public SizeRange(long minBytes, long maxBytes, long count) {
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
        this.count = count;
    }
}
