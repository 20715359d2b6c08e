// Stand-in for androidx.fragment.app.FragmentManager (not served as a jar): keeps the fragments of
// an activity (or of a parent fragment), runs committed transactions (posted to the main thread,
// or at once with executePendingTransactions / when the host starts) and moves each fragment
// through its lifecycle to the host's state, putting its view into its container.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<BackStackRecord> mPending = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;
    boolean mStateSaved;
    boolean mDestroyed;
    private boolean mExecScheduled;
    private boolean mExecuting;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Bundle> mResults = new HashMap<>();
    private final Map<String, ResultListenerEntry> mResultListeners = new HashMap<>();

    private static final class ResultListenerEntry {
        final LifecycleOwner owner;
        final FragmentResultListener listener;

        ResultListenerEntry(LifecycleOwner owner, FragmentResultListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        boolean started() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    private final ArrayList<FragmentOnAttachListener> mOnAttachListeners = new ArrayList<>();

    public void addFragmentOnAttachListener(FragmentOnAttachListener listener) {
        mOnAttachListeners.add(listener);
    }

    public void removeFragmentOnAttachListener(FragmentOnAttachListener listener) {
        mOnAttachListeners.remove(listener);
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        for (Fragment f : mActive) {
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return mAdded.isEmpty() ? Collections.<Fragment>emptyList() : new ArrayList<>(mAdded);
    }

    public boolean isStateSaved() {
        return mStateSaved;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean executePendingTransactions() {
        return execPendingActions();
    }

    // ---- fragment results ----

    public final void setFragmentResult(String requestKey, Bundle result) {
        ResultListenerEntry entry = mResultListeners.get(requestKey);
        if (entry != null && entry.started()) {
            entry.listener.onFragmentResult(requestKey, result);
        } else {
            mResults.put(requestKey, result);
        }
    }

    public final void clearFragmentResult(String requestKey) {
        mResults.remove(requestKey);
    }

    public final void setFragmentResultListener(final String requestKey, final LifecycleOwner lifecycleOwner,
            final FragmentResultListener listener) {
        final Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        final ResultListenerEntry entry = new ResultListenerEntry(lifecycleOwner, listener);
        mResultListeners.put(requestKey, entry);
        // This observer is never removed, unlike in androidx, which drops it when the listener is
        // replaced or cleared. So a replaced or cleared listener still takes a stored result at
        // the owner's next ON_START.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                Bundle stored = mResults.remove(requestKey);
                if (stored != null) {
                    listener.onFragmentResult(requestKey, stored);
                }
            }
            if (event == Lifecycle.Event.ON_DESTROY && mResultListeners.get(requestKey) == entry) {
                mResultListeners.remove(requestKey);
            }
        });
    }

    public final void clearFragmentResultListener(String requestKey) {
        mResultListeners.remove(requestKey);
    }

    // ---- transactions ----

    void enqueue(BackStackRecord record) {
        mPending.add(record);
        if (!mExecScheduled) {
            mExecScheduled = true;
            mHandler.post(this::execPendingActions);
        }
    }

    boolean execPendingActions() {
        mExecScheduled = false;
        if (mExecuting || mPending.isEmpty()) {
            return false;
        }
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                BackStackRecord record = mPending.remove(0);
                record.executeOps();
            }
        } finally {
            mExecuting = false;
        }
        return true;
    }

    void execSingle(BackStackRecord record) {
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            record.executeOps();
        } finally {
            mExecuting = wasExecuting;
        }
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        f.mRemoving = false;
        if (!f.mDetached) {
            mAdded.add(f);
            f.mAdded = true;
        }
        moveToState(f);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
        moveToState(f);
        mActive.remove(f);
        if (f.mState == Fragment.INITIALIZING) {
            f.mFragmentManager = null;
            f.mChildFragmentManager = null;
        }
    }

    void hideFragment(Fragment f) {
        if (!f.mHidden) {
            f.mHidden = true;
            if (f.mView != null) {
                f.mView.setVisibility(View.GONE);
            }
            f.onHiddenChanged(true);
        }
    }

    void showFragment(Fragment f) {
        if (f.mHidden) {
            f.mHidden = false;
            if (f.mView != null) {
                f.mView.setVisibility(View.VISIBLE);
            }
            f.onHiddenChanged(false);
        }
    }

    void detachFragment(Fragment f) {
        if (!f.mDetached) {
            f.mDetached = true;
            mAdded.remove(f);
            f.mAdded = false;
            moveToState(f);
        }
    }

    void attachFragment(Fragment f) {
        if (f.mDetached) {
            f.mDetached = false;
            if (!mAdded.contains(f)) {
                mAdded.add(f);
                f.mAdded = true;
            }
            moveToState(f);
        }
    }

    // ---- states ----

    void dispatchState(int state) {
        mCurState = state;
        if (state >= Fragment.STARTED) {
            // This clears only from STARTED on. Androidx already clears saved state when it
            // dispatches create.
            mStateSaved = false;
        }
        if (state >= Fragment.CREATED) {
            execPendingActions();
        }
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f);
        }
        if (state == Fragment.INITIALIZING) {
            mDestroyed = true;
            mPending.clear();
            mActive.clear();
            mAdded.clear();
        }
    }

    int targetState(Fragment f) {
        int target = mCurState;
        if (f.mRemoving) {
            target = Fragment.INITIALIZING;
        } else if (f.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        return target;
    }

    ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) {
            return null;
        }
        View found = null;
        if (mParent != null) {
            if (mParent.mView != null) {
                found = mParent.mView.findViewById(f.mContainerId);
            }
        } else if (mHost != null) {
            found = mHost.findViewById(f.mContainerId);
        }
        if (!(found instanceof ViewGroup)) {
            String name;
            try {
                name = f.requireContext().getResources().getResourceName(f.mContainerId);
            } catch (RuntimeException e) {
                name = "unknown";
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " (" + name + ") for fragment " + f);
        }
        return (ViewGroup) found;
    }

    void moveToState(Fragment f) {
        int target = targetState(f);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(mHost, this, mParent);
                    for (FragmentOnAttachListener listener : new ArrayList<>(mOnAttachListeners)) {
                        listener.onAttachFragment(this, f);
                    }
                    break;
                case Fragment.ATTACHED:
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    return;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    break;
                case Fragment.ATTACHED:
                    f.performDetach();
                    break;
                default:
                    return;
            }
        }
    }
}
