package lockmodel;

/**
 * A locked app as stored in the locked_app table: its package and whether it is locked with the
 * disguise (fake force stop) screen.
 */
public class AppLockEntry extends AppInfo {
    /**
     * One shared entry with a null package; any change to its fields is seen by every user of it.
     */
    public static final AppLockEntry DEFAULT = new AppLockEntry(null);

    /**
     * False unless set, so a new entry locks without the disguise screen.
     */
    public boolean disguiseLock;

    public AppLockEntry() {
        this(null);
    }

    public AppLockEntry(String packageName) {
        super(packageName);
    }
}
