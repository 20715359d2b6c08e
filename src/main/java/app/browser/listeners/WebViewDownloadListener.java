/*
 * Passes WebView download requests to the hosting activity. Each request is logged, and it is
 * dropped when the tab has no callback or the URL is neither an absolute http(s) URL nor a data
 * URL. Otherwise a file name is guessed and onDownloadRequested is called if the activity
 * implements WebBrowserHost. When the download URL equals the tab's current URL, the tab is then
 * closed through the host, even if forwarding threw. The tab callback must be a BrowserTabCallback
 * for the cast to hold.
 */
package app.browser.listeners;

import android.webkit.DownloadListener;

import androidx.fragment.app.FragmentActivity;

import app.core2.Logger;

import fancy.lib.oblebex.ui.view.TabWebView;

import android.net.Uri;
import android.webkit.URLUtil;

import oblebex.WebBrowserFragment;

public final class WebViewDownloadListener implements DownloadListener {

    private final TabWebView webView;

    public WebViewDownloadListener(TabWebView tabWebView) {
        this.webView = tabWebView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Logger logger = TabWebView.logger;
        TabWebView webView = this.webView;
        webView.getClass();
        Logger logger2 = TabWebView.logger;
        logger2.debug("==> onDownloadStart, url: " + url + ", mimeType: " + mimeType + ", contentLength: " + contentLength);
        if (webView.callback == null) {
            return;
        }
        if ((!Uri.parse(url).isAbsolute() || !url.toLowerCase().startsWith("http")) && !URLUtil.isDataUrl(url)) {
            return;
        }
        // Content disposition is passed as null, so the name comes from the URL and MIME type
        // only.
        String fileName = URLUtil.guessFileName(url, null, mimeType);
        TabWebView.TabWebViewCallback tabWebViewCallback = webView.callback;
        // Computed before forwarding, so the normal path and the exception path close the tab on
        // the same condition.
        boolean isInitialUrl = url.equals(webView.getUrl());
        WebBrowserFragment.BrowserTabCallback browserTabCallback = (WebBrowserFragment.BrowserTabCallback) tabWebViewCallback;
        WebBrowserFragment webBrowserFragment = browserTabCallback.fragment;
        try {
            FragmentActivity activity = webBrowserFragment.getActivity();
            if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                ((WebBrowserFragment.WebBrowserHost) activity).onDownloadRequested(url, mimeType, fileName, webView.getUrl());
            }
        } catch (Throwable th) {
            // The tab close runs before the throwable is rethrown, so a failed hand-off still
            // closes the tab.
            if (isInitialUrl) {
                FragmentActivity activity = webBrowserFragment.getActivity();
                if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                    WebBrowserFragment.LOG.debug("Close initial url tab, tabId: " + webBrowserFragment.tabId + ", url: " + url);
                    ((WebBrowserFragment.WebBrowserHost) activity).closeTab(webBrowserFragment.tabId);
                }
            }
            throw th;
        }
        // Normal path: the close happens only after the host has been given the download.
        if (isInitialUrl) {
            FragmentActivity activity = webBrowserFragment.getActivity();
            if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                WebBrowserFragment.LOG.debug("Close initial url tab, tabId: " + webBrowserFragment.tabId + ", url: " + url);
                ((WebBrowserFragment.WebBrowserHost) activity).closeTab(webBrowserFragment.tabId);
            }
        }
    }
}
