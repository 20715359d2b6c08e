/*
 * One untyped target serves two unrelated callbacks. As a message-bar action, it tells the
 * bookmark screen's presenter view that a bookmark was saved. As a title-bar button, it opens the
 * screenshot recycle bin from the screenshot main screen. Each callback casts target to a
 * different activity, so an instance must be registered only for the callback that matches its
 * target.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import app.core2.Logger;

import zenvetec.BookmarkEditView;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;


public final class BookmarkActionsHandler implements BrowserMessageBar.ActionListener, TitleBar.ButtonClickListener {
    public final Object target;

    public BookmarkActionsHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onAction() {
        WebBrowserBookmarkActivity ac = (WebBrowserBookmarkActivity) target;
        Logger logger = WebBrowserBookmarkActivity.logger;
        BookmarkEditView view = (BookmarkEditView) ac.presenter.getPresenter();
        view.onBookmarkSaved();
    }

    @Override
    public void onClick(View view) {
        ScreenshotMainActivity ac = (ScreenshotMainActivity) target;
        String PROGRESS_DIALOG_ID = ScreenshotMainActivity.PROGRESS_DIALOG_ID;
        // The recycle bin is started for a result with request code 17, so the main screen's
        // onActivityResult receives that code when the recycle bin returns.
        ac.startActivityForResult(new Intent(ac, ScreenshotRecycleBinActivity.class), 17);
    }

}
