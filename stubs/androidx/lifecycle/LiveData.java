// Stand-in for androidx.lifecycle.LiveData (not served as a jar): holds a value and hands each new
// value to observers whose owner is at least STARTED (or to forever observers); an observer
// gets the latest value when its owner becomes active, and is dropped when the owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class LiveData<T> {
    static final Object NOT_SET = new Object();
    private Object mData = NOT_SET;
    private int mVersion = -1;
    private final LinkedHashMap<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private final Object mPendingLock = new Object();
    private Object mPendingData = NOT_SET;

    public LiveData(T value) {
        mData = value;
        mVersion = 0;
    }

    public LiveData() {
    }

    private class Wrapper implements LifecycleEventObserver {
        final Observer<? super T> mObserver;
        final LifecycleOwner mOwner;
        int mLastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        boolean active() {
            return mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
                return;
            }
            considerNotify(this);
        }
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.active() || mVersion < 0 || w.mLastVersion >= mVersion) {
            return;
        }
        w.mLastVersion = mVersion;
        w.mObserver.onChanged((T) mData);
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // An observer already added is ignored here even under another owner; the library throws
        // IllegalArgumentException then.
        if (mObservers.containsKey(observer)) {
            return;
        }
        Wrapper w = new Wrapper(owner, observer);
        mObservers.put(observer, w);
        owner.getLifecycle().addObserver(w);
    }

    public void observeForever(Observer<? super T> observer) {
        // Here this is ignored if the observer is already bound to an owner; the library throws
        // IllegalArgumentException.
        if (mObservers.containsKey(observer)) {
            return;
        }
        Wrapper w = new Wrapper(null, observer);
        mObservers.put(observer, w);
        considerNotify(w);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper w = mObservers.remove(observer);
        if (w != null && w.mOwner != null) {
            w.mOwner.getLifecycle().removeObserver(w);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            if (w.mOwner == owner) {
                removeObserver(w.mObserver);
            }
        }
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        mVersion++;
        mData = value;
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            considerNotify(w);
        }
    }

    @SuppressWarnings("unchecked")
    protected void postValue(T value) {
        boolean post;
        synchronized (mPendingLock) {
            post = mPendingData == NOT_SET;
            mPendingData = value;
        }
        if (!post) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Object v;
            synchronized (mPendingLock) {
                v = mPendingData;
                mPendingData = NOT_SET;
            }
            setValue((T) v);
        });
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return mData == NOT_SET ? null : (T) mData;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }
}
