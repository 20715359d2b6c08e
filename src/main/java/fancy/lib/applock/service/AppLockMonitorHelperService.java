/*
 * Ties a helper service to AppLockMonitorService's static instance, with a fixed notification id.
 */
package fancy.lib.applock.service;

import android.app.Service;

import helper.BaseHelperService;

public class AppLockMonitorHelperService extends BaseHelperService {

    @Override
    public final int getNotificationId() {
        // Differs from MainHelperService's id, 180710.
        return 180731;
    }

    @Override
    public final Service getMainService() {
        return AppLockMonitorService.instance;
    }
}
