/*
 * Implements the native app-open callbacks with empty bodies, for callers that need a callback but
 * act on no event.
 */
package fancy.lib.ads;

import fancy.lib.ads.ui.activity.NativeAppOpenActivity;

/**
 * Shown, unavailable and dismiss events all return at once with no side effects.
 */
public final class NativeAppOpenListener implements NativeAppOpenActivity.NativeAppOpenCallback {
    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onAdShown() {
    }

    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onAdUnavailable() {
    }

    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onDismiss() {
    }
}
