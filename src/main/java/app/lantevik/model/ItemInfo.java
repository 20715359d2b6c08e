/*
 * Holds an item's title, summary and checked flag; the two-argument constructor starts it
 * unchecked.
 */
package app.lantevik.model;

public final class ItemInfo {
    public boolean checked;
    public String summary;
    public String title;

    public ItemInfo(String title, String summary) {
        this.title = title;
        this.summary = summary;
        this.checked = false;
    }

    public ItemInfo() {
    }
}
