package launch;

/**
 * Names of the exit reminder types, as reported with the reminder's analytics events. The type
 * numbers are the ones BaseMainActivity.handleExitRequest picks.
 */
public final class ExitReminderHelper {
    public static volatile ExitReminderHelper instance;

    /**
     * Double-checked locking: the volatile field ensures other threads see a fully built instance.
     */
    public static ExitReminderHelper getInstance() {
        if (instance == null) {
            synchronized (ExitReminderHelper.class) {
                if (instance == null) {
                    instance = new ExitReminderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Any type not listed, for example 5 or 8, is reported as "Default".
     */
    public static String getExitReminderTypeName(int type) {
        switch (type) {
            case 3:
                return "JunkClean";
            case 4:
                return "Antivirus";
            case 6:
                return "WifiSecurity";
            case 7:
                return "NetworkTraffic";
            case 9:
                return "BatteryInfo";
            case 10:
                return "RecentApps";
            case 13:
                return "SecureBrowser";
            default:
                return "Default";
        }
    }
}
