package browserdata;

/**
 * Process-wide holder of the browser home navigation settings; made once, on first show of the
 * home view.
 */
public final class NavigationConfig {
    /**
     * volatile, so a thread that reads the field once it is set sees the fully built object.
     */
    public static volatile NavigationConfig instance;
}
