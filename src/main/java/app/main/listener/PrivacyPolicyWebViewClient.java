/*
 * Keeps the privacy policy screen's refresh spinner in step with page loading in its WebView: the
 * spinner runs from page start to page finish. A load error stops the spinner, shows a network
 * error toast and closes the screen.
 */
package app.main.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import fancy.lib.main.ui.activity.PrivacyPolicyActivity;

import fancybattery.clean.security.phonemaster.R;

public final class PrivacyPolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String str) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        this.activity.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * This overload is called for any failed resource, not only the main page, so a failing
     * subresource also closes the screen.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
            WebResourceError webResourceError) {
        PrivacyPolicyActivity privacyPolicyActivity = this.activity;
        privacyPolicyActivity.swipeRefreshLayout.setRefreshing(false);
        // 0 is Toast.LENGTH_SHORT. The message is shown before finish, using the activity as its
        // context.
        Toast.makeText(privacyPolicyActivity, privacyPolicyActivity.getString(R.string.msg_network_error), 0).show();
        privacyPolicyActivity.finish();
    }
}
