package update.ui;

/**
 * Look of the update dialog, set once at start-up: background and button text colours and the
 * app icon shown in it.
 */
public final class UpdateUiConfig {
    public int backgroundColor;
    public int buttonTextColor;
    public int iconResId;
}
