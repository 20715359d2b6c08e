/*
 * Confirms a download from DownloadConfirmSheet. On click it closes the sheet and hands the stored
 * URL, MIME type, file name and referrer to the browser activity's startDownload.
 */
package app.browser.dialog;

import android.view.View;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadConfirmSheet sheet;
    public final String url;
    public final String mimeType;
    public final String fileName;
    public final String referrerUrl;

    public DownloadClickListener(DownloadConfirmSheet sheet, String url, String mimeType, String fileName, String referrerUrl) {
        this.sheet = sheet;
        this.url = url;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.referrerUrl = referrerUrl;
    }

    @Override
    public final void onClick(View view) {
        DownloadConfirmSheet sheet = this.sheet;
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) sheet.getActivity();
        // A sheet with no activity ignores the click entirely, so nothing is dismissed or
        // downloaded.
        if (webBrowserActivity == null) {
            return;
        }
        sheet.dismissDialog(webBrowserActivity);
        webBrowserActivity.startDownload(this.url, this.mimeType, this.fileName, this.referrerUrl);
    }
}
