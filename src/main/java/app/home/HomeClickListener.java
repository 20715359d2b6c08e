/*
 * Serves two screens, choosing its action by type. Type 0 casts target to the home fragment and
 * routes to junk cleaning. Any other type casts target to the junk scan activity and runs its
 * permission check before cleaning. The type must match the target's class, or the cast throws.
 */
package app.home;

import android.view.View;

import analytics.Analytics;
import app.core2.Logger;
import app.core3.FeatureRouter;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import java.util.HashMap;

public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public HomeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                HomeFragment fragment = (HomeFragment) this.target;
                Logger logger = HomeFragment.logger;
                // The primary button analytics event is sent only when routeFeature reports that
                // routing succeeded.
                if (FeatureRouter.routeFeature("junk_clean", fragment.getActivity(), null)) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("part", "clean");
                    analytics.sendEvent("CLK_HomePage_PrimaryButton", map);
                }
                return;
            }
            default: {
                ScanJunkActivity activity = (ScanJunkActivity) this.target;
                Logger logger = ScanJunkActivity.LOG;
                activity.checkPermissionThenClean();
            }
        }
    }
}
