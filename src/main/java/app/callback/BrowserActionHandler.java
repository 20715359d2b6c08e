/*
 * Serves two listener interfaces over one untyped target. As a message bar listener it expects a
 * WebBrowserActivity and opens its downloads screen. As a click callback it expects a
 * ResultSourceUtils and opens the recent-app screen from that object's context. Each method casts
 * target, so calling the one that doesn't match the constructor argument throws
 * ClassCastException.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core2.Logger;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;


public final class BrowserActionHandler implements BrowserMessageBar.Listener, ClickCallback {
    public final Object target;

    public BrowserActionHandler(Object context) {
        target = context;
    }

    @Override
    public void onAction() {
        WebBrowserActivity activity = (WebBrowserActivity) target;
        Logger logger = WebBrowserActivity.LOG;
        Intent intent = new Intent(activity, WebBrowserDownloadsActivity.class);
        activity.startActivity(intent);
    }






    @Override
    public void onClick(View view) {
        ResultSourceUtils utils = (ResultSourceUtils) target;
        Context ctx = utils.context;
        Intent intent = new Intent(ctx, RecentAppMainActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

}
