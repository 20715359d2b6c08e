/*
 * Abstract base for ad loaders that holds a concurrent ad store, the error factory given at
 * construction, and an assignable signal provider and show callback.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import ads.AdShowCallback;
import signals.SignalProvider;

public abstract class ScarAdapterBase implements ScarAdLoader {

    /**
     * A ConcurrentHashMap lets threads share the store, and it rejects null keys and values.
     */
    public final ConcurrentHashMap adStore = new ConcurrentHashMap();
    public final AdErrorFactory<AdError> errorFactory;
    public SignalProvider manager;
    public AdShowCallback showCallback;

    public ScarAdapterBase(AdErrorFactory<AdError> errorFactory) {
        this.errorFactory = errorFactory;
    }
}
