/*
 * Dialog button handler that denies a web page's pending PermissionRequest, refusing every
 * resource it asked for.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

public final class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final PermissionRequest permissionRequest;

    public PermissionDenyListener(PermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Denying answers the request, so the page gets no access from it.
        this.permissionRequest.deny();
    }
}
