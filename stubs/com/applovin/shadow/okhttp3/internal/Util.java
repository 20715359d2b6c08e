// Stand-in for com.applovin.shadow.okhttp3.internal.Util (OkHttp as shaded inside the AppLovin SDK;
// not served). a(listener, call) is OkHttp's asFactory step: the same listener serves every call.
package com.applovin.shadow.okhttp3.internal;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {
    private Util() {
    }

    public static EventListener a(EventListener listener, Call call) {
        return listener;
    }
}
