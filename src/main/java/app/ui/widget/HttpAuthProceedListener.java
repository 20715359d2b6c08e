/*
 * Dialog button handler that answers a pending HTTP authentication request with the username and
 * password typed into two text fields.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class HttpAuthProceedListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;
    public final EditText usernameInput;
    public final EditText passwordInput;

    public HttpAuthProceedListener(HttpAuthHandler httpAuthHandler, EditText editText, EditText editText2) {
        this.authHandler = httpAuthHandler;
        this.usernameInput = editText;
        this.passwordInput = editText2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields are read at click time, so edits made while the dialog is open are sent;
        // empty fields are sent as empty strings.
        this.authHandler.proceed(this.usernameInput.getText().toString(), this.passwordInput.getText().toString());
    }
}
