/*
 * Counter incremented under the object's lock, paired with an assignable SignalCompletion
 * listener.
 */
package com.unity3d.scar.adapter.common;

import signals.SignalProvider;

public final class AdRequestTracker {
    public int count = 0;
    public SignalProvider.SignalCompletion listener;

    public final synchronized void increment() {
        this.count++;
    }
}
