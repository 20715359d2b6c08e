package lockmonitor;

/**
 * One change of the foreground app: the package and activity now on top, and the package that was
 * on top before it (null at the first event).
 */
public final class ForegroundEvent {
    public String topPackageName;
    public String activityName;
    /**
     * Null for the first change a monitor reports, since it has no earlier top app.
     */
    public String callerPackageName;
}
