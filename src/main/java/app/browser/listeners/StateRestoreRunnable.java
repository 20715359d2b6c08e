/*
 * Restores a tab WebView from a saved Bundle and reports which URL ends up current. The WebView,
 * the Bundle and a WebViewUrlConsumer come through three untyped fields, and mode 0 is the only
 * handled case. After restoreState, the copied back-forward list decides the next step. An empty
 * list loads nothing and reports null. A list without a current index loads its last entry.
 * Otherwise the current entry is reloaded. Every mode-0 path ends by passing the chosen URL to the
 * consumer.
 */
package app.browser.listeners;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;

import com.inmobi.media.D8;
import com.inmobi.media.J8;

import app.core2.Logger;

import fancy.lib.oblebex.ui.view.TabWebView;

import oblebex.WebViewUrlConsumer;

public final class StateRestoreRunnable implements Runnable {

    /**
     * Any mode other than 0 makes run throw IllegalStateException.
     */
    private final int mode;
    private final Object first;
    private final Object second;
    private final Object third;

    public StateRestoreRunnable(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        String url1;
        int mode = this.mode;
        Object thisThird = this.third;
        Object thisSecond = this.second;
        Object thisFirst = this.first;
        switch (mode) {
            case 0:
                TabWebView webView = (TabWebView) thisFirst;
                Bundle restoreState = (Bundle) thisSecond;
                WebViewUrlConsumer callback = (WebViewUrlConsumer) thisThird;
                Logger logger = TabWebView.logger;
                webView.restoreState(restoreState);
                WebBackForwardList backForwardList = webView.copyBackForwardList();
                int size = backForwardList.getSize();
                if (size <= 0) {
                    url1 = null;
                } else {
                    // Example: with 3 entries and current index -1, entry 2's URL is loaded and
                    // reported.
                    if (backForwardList.getCurrentIndex() < 0) {
                        url1 = backForwardList.getItemAtIndex(size - 1).getUrl();
                        webView.loadUrl(url1);
                    } else {
                        // Example: with 3 entries and current index 1, entry 1's URL is reported
                        // and the restored page is reloaded.
                        url1 = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex()).getUrl();
                        webView.reload();
                    }
                }

                callback.accept(url1);
                return;

            default:
                throw new IllegalStateException("Unknown mode: " + mode);
        }
    }
}
