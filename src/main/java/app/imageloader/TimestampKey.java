package app.imageloader;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Image cache signature made from a file's modified time: an image whose file was rewritten gets
 * a new key, so it is loaded again instead of being served from the cache.
 */
public final class TimestampKey implements Key {
    public final long timestamp;

    public TimestampKey(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The time as eight big-endian bytes. equals and hashCode use the same value, as Glide's
        // Key contract requires.
        messageDigest.update(ByteBuffer.allocate(8).putLong(timestamp).array());
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TimestampKey && ((TimestampKey) o).timestamp == timestamp;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(timestamp);
    }
}
