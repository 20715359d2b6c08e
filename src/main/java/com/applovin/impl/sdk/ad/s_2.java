package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.perf.metrics.Trace;

/**
 * The app's merged lambda (not AppLovin code): ends the MAX init trace once the SDK reports ready.
 */
public final class s_2 implements AppLovinSdk.SdkInitializationListener {
    public final Trace trace;

    public s_2(Trace trace) {
        this.trace = trace;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        this.trace.stop();
    }
}
