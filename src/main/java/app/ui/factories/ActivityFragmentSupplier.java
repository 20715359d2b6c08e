/*
 * Supplies a new RecentAppLaunchFragment each time get is called.
 */
package app.ui.factories;

import util.ResultCallback;

import app.recentapp.ui.RecentAppLaunchFragment;

public final class ActivityFragmentSupplier implements ResultCallback {
    @Override
    public final Object get() {
        return new RecentAppLaunchFragment();
    }
}
