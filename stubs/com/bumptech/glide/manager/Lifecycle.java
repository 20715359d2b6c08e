// Stand-in for com.bumptech.glide.manager.Lifecycle (not served as a jar): what a RequestManager
// listens to; this plain Glide's lifecycle never ends.
package com.bumptech.glide.manager;

public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
