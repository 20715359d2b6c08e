/*
 * Handles a chosen option from WebElementOptionsSheet. After closing the sheet, it dispatches on
 * the option's id to a download, copy, share or image-download action, using the values captured
 * when the listener was built.
 */
package app.browser.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import zenvetec.DownloadTaskView;
import app.core2.Logger;
import app.servicestarter.AppUtils;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import presenter2.PresenterHolder;

public final class LinkActionClickListener implements View.OnClickListener {
    public final WebElementOptionsSheet item;
    public final WebElementOptionsSheet.OptionItem menuItem;
    public final long itemId;
    public final String url;
    public final String path;
    public final String text;
    public final String imageUrl;

    public LinkActionClickListener(WebElementOptionsSheet item, WebElementOptionsSheet.OptionItem menuItem, long itemId, String url, String path, String text, String imageUrl) {
        this.item = item;
        this.menuItem = menuItem;
        this.itemId = itemId;
        this.url = url;
        this.path = path;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View view) {
        WebElementOptionsSheet sheet = this.item;
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) sheet.getActivity();
        if (webBrowserActivity == null) {
            return;
        }
        // The sheet is dismissed before any action runs.
        sheet.dismissDialog(webBrowserActivity);
        int actionId = this.menuItem.id;
        // The presenter holder is read before the switch, but getPresenter is called only for ids
        // 1 and 21.
        PresenterHolder<DownloadTaskView> presenterHolder = webBrowserActivity.presenter;
        long itemId = this.itemId;
        String url = this.url;
        // Ids 1 to 4 act on the link. 1 starts a download through the presenter with itemId and
        // url, 2 copies url, 3 copies text, and 4 shares text and url.
        switch (actionId) {
            case 1:
                presenterHolder.getPresenter().onDownloadStarted(itemId, url);
                return;
            case 2:
                {
                    Logger logger = AppUtils.logger;
                    ((ClipboardManager) webBrowserActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("url", url));
                    return;
                }
            case 3:
                {
                    Logger logger = AppUtils.logger;
                    ((ClipboardManager) webBrowserActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", this.text));
                    return;
                }
            case 4:
                AppUtils.shareText(webBrowserActivity, this.text, url);
                return;
            default:
                String path = this.path;
                switch (actionId) {
                    case 21:
                        presenterHolder.getPresenter().onDownloadStarted(itemId, path);
                        return;
                    case 22:
                        webBrowserActivity.startDownload(path, "image/*", null, this.imageUrl);
                        return;
                    default:
                        return;
                }
        }
    }
}
