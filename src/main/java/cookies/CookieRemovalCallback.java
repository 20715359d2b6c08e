package cookies;

import android.webkit.ValueCallback;

import app.core2.Logger;

/**
 * Told when the browser's cookies were removed; logs whether any were.
 */
public final class CookieRemovalCallback implements ValueCallback<Boolean> {
    public static final Logger LOG = new Logger("CookieRemovalCallback");

    @Override
    public final void onReceiveValue(Boolean removed) {
        // removed is false when there were no cookies to remove; the value is only logged.
        LOG.debug("Cookies removed: " + removed);
    }
}
