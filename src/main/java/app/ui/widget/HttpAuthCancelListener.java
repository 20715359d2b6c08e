/*
 * Dialog button handler that cancels the pending HTTP authentication request it was built with.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

public final class HttpAuthCancelListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;

    public HttpAuthCancelListener(HttpAuthHandler httpAuthHandler) {
        this.authHandler = httpAuthHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling answers the handler without any credentials being sent.
        this.authHandler.cancel();
    }
}
