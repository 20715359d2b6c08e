// Stand-in for com.vungle.ads.internal.ui.VungleWebClient (an internal class of the Vungle/Liftoff SDK;
// the SDK is not served). c is the shipped (obfuscated) class's step that the app's merged callbacks
// name in a case only the SDK's own objects reach; no instance is ever made here.
package com.vungle.ads.internal.ui;

import android.os.Handler;
import android.webkit.WebView;

public final class VungleWebClient {
    private VungleWebClient() {
    }

    public static void c(VungleWebClient client, Handler handler, WebView webView) {
    }
}
