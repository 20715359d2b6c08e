package dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * The app's dialog button listener; kind picks the action. Kind 1: "No" on the browser's SSL
 * error dialog stops loading the page.
 */
public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogCancelClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Cancelling the handler makes the WebView stop loading the page whose certificate
            // failed.
            case 1:
                ((SslErrorHandler) target).cancel();
                return;
            default:
                // Any kind other than 1 is a wiring error and fails loudly.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
