package navigation;

/**
 * A site shortcut on the browser home view: its url, title and icon drawable.
 */
public final class ShortcutItem {
    public final String url;
    public final String title;
    /**
     * A drawable resource id, kept as given.
     */
    public final int icon;

    public ShortcutItem(String url, String title, int icon) {
        this.url = url;
        this.title = title;
        this.icon = icon;
    }
}
