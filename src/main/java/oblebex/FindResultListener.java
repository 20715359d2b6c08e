package oblebex;

import android.view.View;
import android.webkit.WebView;

import fancy.lib.oblebex.ui.view.BrowserLocationBar;

/**
 * Find-in-page results of a tab: shows "current/total" in the location bar's search bar and
 * enables previous/next while there are matches.
 */
public final class FindResultListener implements WebView.FindListener {
    public final WebBrowserFragment fragment;

    public FindResultListener(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Intermediate counts are ignored; only the final count updates the bar.
        if (!isDoneCounting) {
            return;
        }
        BrowserLocationBar locationBar = fragment.locationBar;
        locationBar.searchOngoing = true;
        boolean found = numberOfMatches > 0;
        locationBar.matchIndexText.setVisibility(View.VISIBLE);
        // activeMatchOrdinal is zero-based, hence the +1: the second of five matches shows "2/5".
        // No matches shows "0/0".
        locationBar.matchIndexText.setText((found ? activeMatchOrdinal + 1 : 0) + "/" + numberOfMatches);
        locationBar.previousButton.setEnabled(found);
        locationBar.nextButton.setEnabled(found);
    }
}
