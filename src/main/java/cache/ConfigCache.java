package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Config values kept in memory by key once read.
 */
public final class ConfigCache {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null can never be cached.
     */
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
}
