package search;

import android.widget.EditText;

/**
 * A search bar: its text input, and what happens when the query is cleared.
 */
public abstract class SearchBar {
    public EditText input;

    /**
     * Subclasses react here once the query is emptied.
     */
    public abstract void onQueryCleared();
}
