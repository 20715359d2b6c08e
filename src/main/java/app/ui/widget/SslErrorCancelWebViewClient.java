/*
 * A WebViewClient that cancels the load of any page whose certificate fails validation.
 */
package app.ui.widget;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslErrorCancelWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Cancelling stops the load; the base method's default is also to cancel, so the page
        // never loads past the error.
        handler.cancel();
    }
}
