// Stand-in for androidx.lifecycle.LifecycleRegistry (not served as a jar): moves an owner's
// lifecycle state step by step and tells each observer of every event on the way.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private State mState = State.INITIALIZED;
    private final LinkedHashMap<LifecycleObserver, State> mObservers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner provider) {
        mOwner = provider;
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    /**
     * There is no main-thread check here, unlike the library, which throws.
     */
    public void setCurrentState(State state) {
        moveTo(state);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (mObservers.containsKey(observer)) {
            return;
        }
        State initial = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        mObservers.put(observer, initial);
        sync(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    private void moveTo(State next) {
        if (mState == next) {
            return;
        }
        mState = next;
        // Walks observers in the order added both ways; the library brings them down (pause, stop,
        // destroy) newest first.
        for (LifecycleObserver observer : new ArrayList<>(mObservers.keySet())) {
            sync(observer);
        }
    }

    private void sync(LifecycleObserver observer) {
        while (mObservers.containsKey(observer)) {
            State s = mObservers.get(observer);
            Event event;
            if (s.compareTo(mState) < 0) {
                event = Event.upFrom(s);
            } else if (s.compareTo(mState) > 0) {
                event = Event.downFrom(s);
            } else {
                return;
            }
            if (event == null) {
                return;
            }
            mObservers.put(observer, event.getTargetState());
            dispatch(observer, event);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE:
                    o.onCreate(mOwner);
                    break;
                case ON_START:
                    o.onStart(mOwner);
                    break;
                case ON_RESUME:
                    o.onResume(mOwner);
                    break;
                case ON_PAUSE:
                    o.onPause(mOwner);
                    break;
                case ON_STOP:
                    o.onStop(mOwner);
                    break;
                case ON_DESTROY:
                    o.onDestroy(mOwner);
                    break;
                default:
                    break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(mOwner, event);
        }
    }

    Map<LifecycleObserver, State> observers() {
        return mObservers;
    }
}
