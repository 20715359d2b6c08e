package browsermodel;

/**
 * One row of the browser_history table, as listed on the edit-url screen.
 */
public final class HistoryEntry {
    /**
     * id is the row's id in browser_history. All fields are final, so an entry never changes.
     */
    public final long id;
    public final String url;
    public final String title;

    public HistoryEntry(long id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }
}
