/*
 * Follows a link through its redirects in a hidden WebView while a dialog with a pulsing icon is
 * shown, then hands the final store link to an external app. Each page start cancels the pending
 * delayed task. A store URL is opened with an ACTION_VIEW intent and ends the activity, while any
 * other URL schedules a new task four seconds later. Load errors open the starting URL externally
 * instead. Dismissing the dialog, a missing URL and both outcomes above all call finish, which
 * also removes the pending task.
 */
package com.welvelix.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.dl_2;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThWebView;

import app.servicestarter.AppUtils;

import app.core2.Logger;

import app.ui.widget.SslErrorCancelWebViewClient;

import fancybattery.clean.security.phonemaster.R;

public class MarketUrlRedirectActivity extends BaseActivity {

    public static final Logger LOG = new Logger(Logger.createTag(""));
    public final Handler handler = new Handler();
    public String originalUrl;
    /**
     * Delayed task for the most recent non-store URL. It is replaced on each page start and
     * removed in finish.
     */
    public dl_2 redirectRunnable;
    /**
     * Whether to target the store's own package when it is installed. Defaults to true when the
     * extra is absent.
     */
    public boolean jumpToPlayStore;
    public final RedirectWebViewClient redirectWebViewClient = new RedirectWebViewClient();
    public ThWebView webView;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            return;
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void finish() {
        // Removing the callback here stops a delayed task from running after the activity has
        // finished, whichever path called finish.
        if (redirectRunnable != null) {
            handler.removeCallbacks(redirectRunnable);
        }
        super.finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ThWebView(this);
        webView.setWebChromeClient(new ThWebView.PermissionChromeClient(this));
        webView.setWebViewClient(new ThWebView.HttpAuthWebViewClient(this));
        this.webView.setVisibility(View.GONE);
        this.setContentView(this.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // A WebView holds a single client, so this replaces the HttpAuthWebViewClient set above,
        // and the redirect logic handles all page events.
        this.webView.setWebViewClient(redirectWebViewClient);
        originalUrl = this.getIntent().getStringExtra("OriginalUrl");
        // Without a starting URL there is nothing to follow, so the activity ends before loading
        // anything or showing the dialog.
        if (originalUrl == null) {
            finish();
            return;
        }
        // Loading starts before the dialog is shown. The WebView stays GONE, so only the dialog is
        // visible.
        this.webView.loadUrl(originalUrl);
        final String appName = this.getIntent().getStringExtra("AppName");
        jumpToPlayStore = this.getIntent().getBooleanExtra("JumpPlayStoreDefault", true);
        UrlRedirectingDialogFragment dialogFragment = new UrlRedirectingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appName", appName);
        dialogFragment.setArguments(bundle);
        // Dismissing this dialog finishes the activity, as handled in onDismiss.
        dialogFragment.showSafely(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed and the field cleared before super.onDestroy, so it is
            // released together with the activity.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static class UrlRedirectingDialogFragment extends ThDialog.ThinkDialogFragment<MarketUrlRedirectActivity> {

        public View iconView;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            iconView = customView.findViewById(R.id.iv_icon);
            String appName = getArguments().getString("appName");
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            // An empty or missing app name leaves the title unset and sets the builder's titleMode
            // to 4 instead.
            if (!TextUtils.isEmpty(appName)) {
                builder.title = getArguments().getString("appName");
            } else {
                builder.titleMode = 4;
            }
            builder.customView = customView;
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            final Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so finish is only called
            // while a host still exists.
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            // REVERSE combined with INFINITE repeat makes the breath animation pulse back and
            // forth until onStop clears it.
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(animation);
        }

        @Override
        public final void onStop() {
            // Cleared before super.onStop so the endless animation does not keep running while the
            // dialog is hidden.
            iconView.clearAnimation();
            super.onStop();
        }
    }

    class RedirectWebViewClient extends SslErrorCancelWebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            LOG.i("onPageStarted, url=" + url);

            // A new page start means the previous URL redirected, so its delayed task is cancelled
            // before this URL is examined.
            if (redirectRunnable != null) {
                handler.removeCallbacks(redirectRunnable);
                redirectRunnable = null;
            }

            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the store's package is installed and jumpToPlayStore is set, the intent is
                // first pinned to that package. If no activity matches, the package is cleared and
                // any app that handles the URL is tried. Otherwise the unpinned intent is sent
                // directly.
                if (AppUtils.isPackageInstalled(MarketUrlRedirectActivity.this, "com.android.vending") && jumpToPlayStore) {
                    intent.setPackage("com.android.vending");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.d("Exception when open url with Global", e);
                        intent.setPackage(null);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e1) {
                            LOG.d("Exception when open url", e1);
                        }
                    }
                } else {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.d("Exception when open url", e);
                    }
                }
                // Loading stops and the activity ends whether or not an app was found to open the
                // link.
                view.stopLoading();
                finish();
            } else {
                // For any other URL, including an empty one, a new task is posted with that URL.
                // It fires after 4 * 1000 = 4000 ms unless another page start, an error or finish
                // removes it first.
                redirectRunnable = new dl_2(1, MarketUrlRedirectActivity.this, url);
                handler.postDelayed(redirectRunnable, 4 * 1000);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LOG.d("==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode, null);
            if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && failingUrl.startsWith("market://")) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(originalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LOG.d("Exception when open url", e);
            }

            // Loading stops and the activity ends even when no app could open originalUrl.
            view.stopLoading();
            if (redirectRunnable != null) {
                handler.removeCallbacks(redirectRunnable);
            }
            finish();
        }
    }
}
