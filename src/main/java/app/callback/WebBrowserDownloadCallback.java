/*
 * Keeps the details of a download request from a browser page until a permission request returns.
 * When permission is granted, it passes url, user agent, content disposition and MIME type
 * unchanged to the presenter's view through showDownloadInfo. When permission is denied, the
 * request is dropped without feedback.
 */
package app.callback;

import app.core2.Logger;
import app.permission.PermissionRequester;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class WebBrowserDownloadCallback implements PermissionRequester.PermissionResultListener {
    public final WebBrowserActivity activity;
    public final String contentDisposition;
    public final String mimeType;
    public final String url;
    public final String userAgent;

    public WebBrowserDownloadCallback(WebBrowserActivity activity, String url,
                                      String userAgent, String contentDisposition,
                                      String mimeType) {
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override
    public final void onPermissionResult(boolean isGranted) {
        Logger logger = WebBrowserActivity.LOG;
        // A denied permission leaves the download request unused and shows nothing to the user.
        if (isGranted) {
            activity.presenter.get().showDownloadInfo(
                    url, userAgent, contentDisposition, mimeType);
        }
    }
}
