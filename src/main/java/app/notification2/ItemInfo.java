package app.notification2;

/**
 * Item carrying a plain text value (the ad card's placement name).
 */
public class ItemInfo extends ItemBase {
    /**
     * Null until set; nothing in this class assigns it.
     */
    public String text;
}
