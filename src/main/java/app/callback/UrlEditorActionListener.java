/*
 * Submits the URL field when the keyboard's done action or the Enter key fires. The activity's
 * buildSearchUrl turns the typed text into a target URL, and the presenter receives it through the
 * same call used when a history entry is clicked.
 */
package app.callback;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final WebBrowserEditUrlActivity activity;

    public UrlEditorActionListener(WebBrowserEditUrlActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int NO_ANIM = WebBrowserEditUrlActivity.NO_ANIM;
        WebBrowserEditUrlActivity webBrowserEditUrlActivity = activity;
        // Only react to the IME "done" action (6) or the Enter key (66)
        if (actionId != 6) {
            webBrowserEditUrlActivity.getClass();
            // A null event means no key event came with the action. Returning false leaves the
            // action unhandled, so the editor's default handling proceeds.
            if (event == null || event.getKeyCode() != 66) {
                return false;
            }
        }
        EditText urlEditText = webBrowserEditUrlActivity.urlEditText;
        String key = urlEditText.getText().toString();
        String targetUrl = WebBrowserEditUrlActivity.buildSearchUrl(webBrowserEditUrlActivity, key);
        webBrowserEditUrlActivity.presenter.getPresenter().onHistoryItemClicked(targetUrl);
        // Returning true marks the action as consumed, so the editor does not also run its default
        // handling.
        return true;
    }
}
