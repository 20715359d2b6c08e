/*
 * Receives the outcome of the runtime location permission request and answers the geolocation
 * callback parked on the chrome client for the stored origin.
 */
package app.ui.widget;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

public final class GeolocationPermissionConsumer implements Consumer {
    public final ThWebView.PermissionChromeClient pendingRequest;
    public final String origin;

    public GeolocationPermissionConsumer(ThWebView.PermissionChromeClient permissionChromeClient, String str) {
        this.pendingRequest = permissionChromeClient;
        this.origin = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        ThWebView.PermissionChromeClient permissionChromeClient = this.pendingRequest;
        // A null callback means the request was already answered, so a repeat result is ignored.
        if (permissionChromeClient.geolocationCallback == null) {
            return;
        }
        String str = this.origin;
        if (bool.booleanValue()) {
            // A grant is also retained, so WebView does not ask again for this origin.
            permissionChromeClient.geolocationCallback.invoke(str, true, true);
        } else {
            permissionChromeClient.geolocationCallback.invoke(str, false, false);
        }
        // Cleared after use, so each parked callback is invoked at most once.
        permissionChromeClient.geolocationCallback = null;
    }
}
