/*
 * Ties a helper service to MainService, which starts it at API level 24 or below.
 */
package fancy.lib.main.service;

import android.app.Service;

import helper.BaseHelperService;

public class MainHelperService extends BaseHelperService {

    @Override
    public final int getNotificationId() {
        return 180710;
    }

    @Override
    public final Service getMainService() {
        // This is null before MainService.onCreate and after its onDestroy.
        return MainService.instance;
    }
}
