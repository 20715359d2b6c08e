// Stand-in for androidx.activity.OnBackPressedDispatcher (not served as a jar): on back, the most
// recently added enabled callback (whose owner, if any, is started) handles it; with none, the
// fallback (the activity's own back: finish) runs.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable mFallbackOnBackPressed;
    private final ArrayList<Entry> mCallbacks = new ArrayList<>();

    private static final class Entry {
        final OnBackPressedCallback callback;
        final LifecycleOwner owner;

        Entry(OnBackPressedCallback callback, LifecycleOwner owner) {
            this.callback = callback;
            this.owner = owner;
        }

        boolean active() {
            return callback.isEnabled() && (owner == null
                    || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }
    }

    public OnBackPressedDispatcher() {
        this(null);
    }

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        mFallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void addCallback(OnBackPressedCallback onBackPressedCallback) {
        add(new Entry(onBackPressedCallback, null));
    }

    public void addCallback(LifecycleOwner owner, final OnBackPressedCallback onBackPressedCallback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // The entry keeps this place in the list. The library re-adds the callback on every start,
        // so after a restart it becomes the newest.
        final Entry entry = new Entry(onBackPressedCallback, owner);
        add(entry);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mCallbacks.remove(entry);
            }
        });
    }

    private void add(final Entry entry) {
        mCallbacks.add(entry);
        entry.callback.mRemovers.add(() -> mCallbacks.remove(entry));
    }

    public boolean hasEnabledCallbacks() {
        for (Entry e : mCallbacks) {
            if (e.active()) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            Entry e = mCallbacks.get(i);
            if (e.active()) {
                e.callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallbackOnBackPressed != null) {
            mFallbackOnBackPressed.run();
        }
    }
}
