package cache;

import com.bumptech.glide.load.Key;

/**
 * An image cache key (Glide's Key): its charset is the one used when a key's text goes into the
 * digest.
 */
public interface CacheKey extends Key {
}
