/*
 * When the message bar's action fires, smoothly scrolls the downloads list back to its first item.
 * The target must be a WebBrowserDownloadsActivity.
 */
package app.callback;

import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;



public final class ScrollToTopHandler implements BrowserMessageBar.ActionListener {
    public final Object target;

    public ScrollToTopHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onAction() {
        WebBrowserDownloadsActivity ac = (WebBrowserDownloadsActivity) target;
        // smoothScrollToPosition animates the move, while scrollToPosition jumps there at once.
        ac.recyclerView.smoothScrollToPosition(0);
    }



}
