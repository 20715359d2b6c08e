package appopen;

import android.app.Activity;

import fancy.lib.ads.ui.view.NativeAppOpenTopBar;

/**
 * The top bar listener of the native app-open screen: it holds the screen, which the bar's close
 * button finishes.
 */
public final class ActivityHost implements NativeAppOpenTopBar.NativeAppOpenTopBarListener {
    /**
     * A strong reference, so the screen stays reachable for as long as this listener is.
     */
    public final Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }
}
