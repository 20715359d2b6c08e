// Stand-in for com.bumptech.glide.manager.LifecycleListener (not served as a jar).
package com.bumptech.glide.manager;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
