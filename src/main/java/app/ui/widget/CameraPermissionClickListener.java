/*
 * Handles the confirm button of a web page's camera prompt. If the app already holds the camera
 * permission, the page's PermissionRequest is granted video capture at once. Otherwise the request
 * is parked on the chrome client and a runtime camera permission request is launched. A
 * PermissionResultConsumer of kind 0 then grants or denies the parked request when the result
 * arrives.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

import androidx.core.content.ContextCompat;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThWebView.PermissionChromeClient pendingRequest;
    public final ThinkActivity activity;
    public final PermissionRequest permissionRequest;
    public final ThinkActivity permissionActivity;

    public CameraPermissionClickListener(ThWebView.PermissionChromeClient permissionChromeClient, ThinkActivity thinkActivity, PermissionRequest permissionRequest, ThinkActivity thinkActivity2) {
        this.pendingRequest = permissionChromeClient;
        this.activity = thinkActivity;
        this.permissionRequest = permissionRequest;
        this.permissionActivity = thinkActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ThinkActivity thinkActivity = this.activity;
        String str = "android.permission.CAMERA";
        // A result of 0 is PackageManager.PERMISSION_GRANTED; only video capture is granted,
        // whatever else the page asked for.
        if (ContextCompat.checkSelfPermission(thinkActivity, str) == 0) {
            this.permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
            return;
        }
        ThWebView.PermissionChromeClient permissionChromeClient = this.pendingRequest;
        // The request must be parked before launching, because the result consumer reads it from
        // the chrome client, not from this listener.
        permissionChromeClient.permissionRequest = this.permissionRequest;
        Consumer consumer = new PermissionResultConsumer(permissionChromeClient, 0);
        ThinkActivity thinkActivity2 = this.permissionActivity;
        thinkActivity2.permissionResultCallback = consumer;
        thinkActivity2.permissionLauncher.launch(str);
    }
}
