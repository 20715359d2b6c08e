/*
 * Dialog button handler that refuses a web page's geolocation request for the stored origin.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeolocationDenyListener implements DialogInterface.OnClickListener {
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public GeolocationDenyListener(String str, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The second false means the refusal is not retained, so WebView may ask again for this
        // origin.
        this.callback.invoke(this.origin, false, false);
    }
}
