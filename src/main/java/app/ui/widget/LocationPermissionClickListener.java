/*
 * Handles the confirm button of a web page's location prompt. If fine or coarse location is
 * already held, the origin is allowed at once and the choice is retained. Otherwise the
 * geolocation callback is parked on the chrome client and one runtime permission is requested. A
 * GeolocationPermissionConsumer then answers the parked callback when the result comes back.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.ThWebView;

import app.servicestarter.AppUtils;

import java.util.function.Consumer;

import androidx.core.content.ContextCompat;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.PermissionChromeClient pendingRequest;
    public final GeolocationPermissions.Callback callback;
    public final ThinkActivity activity;
    public final ThinkActivity permissionActivity;
    public final String origin;

    public LocationPermissionClickListener(ThWebView.PermissionChromeClient permissionChromeClient, ThinkActivity thinkActivity, GeolocationPermissions.Callback callback, ThinkActivity thinkActivity2, String str) {
        this.pendingRequest = permissionChromeClient;
        this.activity = thinkActivity;
        this.callback = callback;
        this.permissionActivity = thinkActivity2;
        this.origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        String hasRequestedPermission;
        ThinkActivity thinkActivity = this.activity;
        String str = "android.permission.ACCESS_FINE_LOCATION";
        // Holding either precision is enough to allow the page.
        if (ContextCompat.checkSelfPermission(thinkActivity, str) == 0 || ContextCompat.checkSelfPermission(thinkActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            this.callback.invoke(this.origin, true, true);
            return;
        }
        // When AppUtils.hasRequestedPermission reports true for coarse location, fine location is
        // requested instead; otherwise coarse location is requested.
        if (AppUtils.hasRequestedPermission(thinkActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
            hasRequestedPermission = str;
        } else {
            hasRequestedPermission = "android.permission.ACCESS_COARSE_LOCATION";
        }
        ThWebView.PermissionChromeClient permissionChromeClient = this.pendingRequest;
        // Parked before launching because the consumer reads the callback from the chrome client
        // and clears it after answering.
        permissionChromeClient.geolocationCallback = this.callback;
        Consumer consumer = new GeolocationPermissionConsumer(permissionChromeClient, this.origin);
        ThinkActivity thinkActivity2 = this.permissionActivity;
        // This assignment replaces any result callback already set on the activity, so the coming
        // result is delivered to this consumer.
        thinkActivity2.permissionResultCallback = consumer;
        thinkActivity2.permissionLauncher.launch(hasRequestedPermission);
    }
}
