// Stand-in for androidx.activity.OnBackPressedCallback (not served as a jar): a back handler that
// the OnBackPressedDispatcher calls while it is enabled.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnBackPressedCallback {
    private boolean mEnabled;
    final CopyOnWriteArrayList<Runnable> mRemovers = new CopyOnWriteArrayList<>();

    public OnBackPressedCallback(boolean enabled) {
        mEnabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public final boolean isEnabled() {
        return mEnabled;
    }

    public final void remove() {
        for (Runnable r : mRemovers) {
            r.run();
        }
    }

    public abstract void handleOnBackPressed();
}
