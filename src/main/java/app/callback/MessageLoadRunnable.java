/*
 * Runnable that forwards a stored time, URL and Message to the WebBrowserActivity presenter's
 * onDownloadProgress when run, so the call can be posted to a thread or handler.
 */
package app.callback;

import android.os.Message;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class MessageLoadRunnable implements Runnable {
    public final Message message;
    public final WebBrowserActivity activity;
    public final String url;
    public final long time;

    public MessageLoadRunnable(WebBrowserActivity activity, long time, String url, Message message) {
        this.activity = activity;
        this.time = time;
        this.url = url;
        this.message = message;
    }

    @Override
    public final void run() {
        WebBrowserActivity c = activity;
        long l = time;
        String s = url;
        Message msg = message;
        // The presenter is fetched when run executes, so it is whichever presenter the delegate
        // holds at that moment, not at construction.
        c.presenterDelegate.getPresenter().onDownloadProgress(l, s, msg);
    }
}
