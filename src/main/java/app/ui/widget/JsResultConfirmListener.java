/*
 * Dialog button handler that confirms the JavaScript dialog result it was given, so the page
 * script waiting on it continues.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsResultConfirmListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // This gives the positive answer to the page's dialog.
        this.jsResult.confirm();
    }
}
