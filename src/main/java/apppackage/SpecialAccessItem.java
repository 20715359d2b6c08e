package apppackage;

/**
 * One row of the permission manager's special-access page: which system settings screen it opens
 * (type 0 overlay, 1 do-not-disturb, 2 write settings, 3 notification access, 4 battery
 * optimization, 5 usage access), its title and icon.
 */
public final class SpecialAccessItem {
    /**
     * One of 0 to 5 as listed above. It alone decides which settings screen the row opens.
     */
    public final int type;
    public final String title;
    /**
     * An Android resource id, not a bitmap.
     */
    public final int iconResId;

    public SpecialAccessItem(int type, String title, int iconResId) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
    }
}
