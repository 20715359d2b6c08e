/*
 * Holds the process-wide daily report setup: a lazily built singleton that, when constructed,
 * hooks a shared sender and the preference report handler into the permission registry and opens
 * the "dr_config" store where report times are kept.
 */
package dailyreport;

import app.core2.Logger;
import app.core2.PrefsStore;
import app.permission.PermissionRegistry;
import io.bidmachine.media3.common.u0_2;

public final class DailyReportController {
    public static final u0_2 dataSender = new u0_2(1);
    public static volatile DailyReportController instance;
    public static final Logger logger = new Logger("DRController");
    public long lastReportTime;
    public final PrefsStore preferences;

    public DailyReportController() {
        PermissionRegistry.getInstance().dataSender = dataSender;
        PermissionRegistry.getInstance().featureHandlers.put("PreferenceReport", new PreferenceFeatureReportHandler());
        this.preferences = new PrefsStore("dr_config");
    }

    /**
     * Double-checked locking on the volatile field yields one instance even when several threads
     * call this at once; DailyReportTask stops early unless this construction has filled in the
     * registry.
     */
    public static DailyReportController getInstance() {
        if (instance == null) {
            synchronized (DailyReportController.class) {
                if (instance == null) {
                    instance = new DailyReportController();
                }
            }
        }
        return instance;
    }
}
