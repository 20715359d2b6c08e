/*
 * Reacts to the search field's editor actions for one title bar, reading the bar's searchListener
 * at the moment of the action rather than at construction.
 */
package app.ui.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Handles the search action or the Enter key: clears focus, hands the query to the title bar's
 * search listener and hides the keyboard.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final TitleBar.SearchViewHolder searchHolder;

    public SearchEditorActionListener(TitleBar titleBar, TitleBar.SearchViewHolder searchHolder) {
        this.titleBar = titleBar;
        this.searchHolder = searchHolder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Logger logger = TitleBar.LOGGER;
        // Matches EditorInfo.IME_ACTION_SEARCH (3) or a key event with KEYCODE_ENTER (66). The key
        // action is not checked, so each Enter event passed in triggers it.
        if (actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            TitleBar titleBar = this.titleBar;
            TitleBar.SearchViewHolder searchHolder = this.searchHolder;
            searchHolder.searchEditText.clearFocus();
            // Listeners of any other type get no callback, though focus is still cleared and the
            // keyboard hidden.
            if (titleBar.searchListener instanceof TitleBar.OnTitleTextChangedListener) {
                ((TitleBar.OnTitleTextChangedListener) titleBar.searchListener).onSearchTextChanged(searchHolder.searchEditText.getText().toString());
            }
            InputMethodManager inputMethodManager = (InputMethodManager) titleBar.getContext().getSystemService("input_method");
            // Returns true only when the input method service exists; otherwise the action is
            // reported unhandled.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                return true;
            }
        }
        return false;
    }
}
