/*
 * Handles editor actions from the location bar's search input. On the search action or the Enter
 * key it runs find-in-page on the fragment's WebView with the typed text, unless a search is
 * already ongoing, and then hides the soft keyboard. The bar's listener must be a
 * WebBrowserFragment.LocationBarCallback for the cast to hold.
 */
package app.browser.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import fancy.lib.oblebex.ui.view.BrowserLocationBar;

import oblebex.WebBrowserFragment;

public final class LocationBarEditorActionListener implements TextView.OnEditorActionListener {

    private final BrowserLocationBar locationBar;

    public LocationBarEditorActionListener(BrowserLocationBar locationBar) {
        this.locationBar = locationBar;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BrowserLocationBar domainView;
        String query;
        // Search action, or the Enter key
        if (actionId != 3) {
            // 66 is KeyEvent.KEYCODE_ENTER. Any other action, including one with a null key event,
            // returns false so other handlers can still process it.
            if (keyEvent == null || keyEvent.getKeyCode() != 66) {
                return false;
            }
        }
        domainView = locationBar;
        // While searchOngoing is set the query is skipped, but the keyboard is still hidden and
        // the action still counts as handled.
        if (!domainView.searchOngoing) {
            BrowserLocationBar.LocationBarListener listener = domainView.listener;
            if (listener != null) {
                query = domainView.searchInput.getText().toString();
                ((WebBrowserFragment.LocationBarCallback) listener).fragment.webView.findAllAsync(query);
            }
        }
        // "input_method" is Context.INPUT_METHOD_SERVICE. The null check skips hiding when the
        // service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) domainView.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(domainView.searchInput.getWindowToken(), 0);
        }
        return true;
    }
}
