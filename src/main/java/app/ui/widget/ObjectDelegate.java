package app.ui.widget;

import ads3.AdRetryHelper;
import app.ads2.NativeAdListener;

/**
 * Retry of the AdMob native ad load: the listener's provider loads again. (The merged class also
 * applied a title bar's window insets, which TitleBar now does itself, and served BidMachine and
 * media3 callbacks: SDK internals, left out of the build.)
 */
public final class ObjectDelegate implements AdRetryHelper.RetryCallback {
    public final Object target;

    public ObjectDelegate(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRetry() {
        ((NativeAdListener) target).provider.doLoadAd();
    }
}
