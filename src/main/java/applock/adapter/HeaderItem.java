/*
 * Header row data: fixed type, drawable icon id, title, button text.
 */
package applock.adapter;

public final class HeaderItem {

    public final int type;
    public int icon;
    public String title;
    public String subtitle;

    public HeaderItem(int type) {
        this.type = type;
    }
}
