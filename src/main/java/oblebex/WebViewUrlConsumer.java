package oblebex;

import android.os.Message;
import android.webkit.WebView;

import fancy.lib.oblebex.ui.view.TabWebView;

import util.UrlHelper;

/**
 * Runs once a tab's saved back/forward state has been restored (url is the page it reloads, or
 * null when there was none): a tab with no restored page takes its opener's new window, or loads
 * its first url, or the home page.
 */
public final class WebViewUrlConsumer {
    public final WebBrowserFragment fragment;
    public final String newUrl;
    public final Message openerMessage;

    public WebViewUrlConsumer(WebBrowserFragment fragment, String newUrl, Message openerMessage) {
        this.fragment = fragment;
        this.newUrl = newUrl;
        this.openerMessage = openerMessage;
    }

    public final void accept(String url) {
        TabWebView webView = fragment.webView;
        // A non-null url means a page was restored, so nothing else loads. A tab without a WebView
        // is left alone.
        if (webView == null || url != null) {
            return;
        }
        // Order of precedence: the opener's window request, then newUrl, then the home page.
        if (openerMessage != null) {
            // The opener's window request is answered with this tab's WebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) openerMessage.obj;
            transport.setWebView(webView);
            // Must follow setWebView; the opener reads the transport when the message arrives.
            openerMessage.sendToTarget();
        } else if (newUrl != null) {
            webView.loadUrl(newUrl);
        } else {
            webView.loadUrl(UrlHelper.HOME_URL);
        }
    }
}
