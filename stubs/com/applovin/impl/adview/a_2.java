// Stand-in for com.applovin.impl.adview.a_2 (an internal class of the AppLovin MAX SDK; not served). d is
// the shipped (obfuscated) class's web view step that the app's merged callback
// (mireria.ui.task.ViewActionRunnable) names in a case only the SDK's own views reach.
package com.applovin.impl.adview;

import android.webkit.WebView;

public final class a_2 {
    private a_2() {
    }

    public static void d(WebView webView) {
    }
}
