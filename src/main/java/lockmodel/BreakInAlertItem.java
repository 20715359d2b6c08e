package lockmodel;

/**
 * One break-in report as listed after unlock: when it happened, the photo taken and the app that
 * was being unlocked with its label.
 */
public final class BreakInAlertItem {
    public long timestamp;
    public String photoPath;
    /**
     * The package being unlocked; appLabel is its label for display.
     */
    public String packageName;
    public String appLabel;
}
