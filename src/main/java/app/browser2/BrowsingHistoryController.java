package app.browser2;

import android.content.Context;

import app.browser.db.HistoryDao;
import app.core2.Logger;

/**
 * The browsing history (browser_history table); databaseManager reads and writes it.
 */
public final class BrowsingHistoryController {
    public static final Logger logger = new Logger("BrowsingHistoryController");
    public static volatile BrowsingHistoryController instance;

    public final HistoryDao databaseManager;

    public BrowsingHistoryController(Context context) {
        databaseManager = new HistoryDao(context);
    }

    public static BrowsingHistoryController getInstance(Context context) {
        // instance is volatile, so a thread that sees it outside the lock sees it fully built.
        if (instance == null) {
            synchronized (BrowsingHistoryController.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton holds no activity alive.
                    instance = new BrowsingHistoryController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
