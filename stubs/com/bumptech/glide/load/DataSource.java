// Stand-in for com.bumptech.glide.load.DataSource (not served as a jar): where a fetcher's data came from.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
