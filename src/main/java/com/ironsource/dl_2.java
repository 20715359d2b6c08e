package com.ironsource;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

/**
 * Runnable posted to the main thread by the app; its kind picks the action on the captured objects
 * (an app task filed under this package name).
 * Kind 1: the market-link redirect stayed on a page that is not the store for its whole wait, so
 * that page is opened outside (in the browser) and the redirect screen closes.
 */
public final class dl_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public dl_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MarketUrlRedirectActivity activity = (MarketUrlRedirectActivity) target;
                // Clearing the pending runnable first marks the redirect as handled before the
                // screen closes.
                activity.redirectRunnable = null;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) arg));
                // NEW_TASK lets the page open in a task of its own, apart from this screen, which
                // finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MarketUrlRedirectActivity.LOG.d("Exception when open url", e);
                }
                // The web view may be null. Stopping it ends any page load that is still running
                // before finish.
                if (activity.webView != null) {
                    activity.webView.stopLoading();
                }
                activity.finish();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
