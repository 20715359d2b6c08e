package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.core2.Logger;

/**
 * Shows the page of the "url" extra under a title bar with the "title" extra; back closes it.
 */
public class WebViewActivity extends ThinkActivity {
    public static final Logger logger = new Logger("WebViewActivity");
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        // With a client set, link clicks load in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1: the page takes all the height left under the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        TitleBar.Configure configure = titleBar.getConfigure();
        // A missing title shows as an empty bar title.
        configure.setTitle(title != null ? title : "");
        configure.setBackClickListener(v -> finish());
        configure.apply();
        String url = getIntent().getStringExtra(EXTRA_URL);
        logger.debug("load url: " + url);
        // No url: the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes only when there is none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Destroyed here; the view is not used after this point.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
