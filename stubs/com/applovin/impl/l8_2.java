// Stand-in for com.applovin.impl.l8_2 (an internal class of the AppLovin MAX SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.applovin.impl;

import android.webkit.WebView;

public final class l8_2 {
    private l8_2() {
    }

    public static void f(WebView webView, String script) {
    }
}
