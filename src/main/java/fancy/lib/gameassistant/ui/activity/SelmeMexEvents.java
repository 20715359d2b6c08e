package fancy.lib.gameassistant.ui.activity;

import analytics.Analytics;

/**
 * Reports the game booster screens being opened to the app's event tracker.
 */
public final class SelmeMexEvents {
    private static volatile SelmeMexEvents instance;

    public static SelmeMexEvents getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and
        // volatile lets other threads see it fully built.
        if (instance == null) {
            synchronized (SelmeMexEvents.class) {
                if (instance == null) {
                    instance = new SelmeMexEvents();
                }
            }
        }
        return instance;
    }

    public void onMainPageStart() {
        Analytics.getInstance().logEvent("GameBoost_MainPageStart", null);
    }

    public void onRemovePageCreate() {
        Analytics.getInstance().logEvent("GameBoost_RemovePageCreate", null);
    }
}
