// Stand-in for com.applovin.adview.AppLovinFullscreenActivity (AppLovin SDK, not served): the SDK's
// full-screen ad screen. No ad ever shows here, so it never opens. b and c are the shipped (obfuscated)
// class's steps that the app's merged callbacks name in cases only this screen reaches.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {

    public static void b(AppLovinFullscreenActivity activity) {
    }

    public static void c(AppLovinFullscreenActivity activity, Long time) {
    }
}
