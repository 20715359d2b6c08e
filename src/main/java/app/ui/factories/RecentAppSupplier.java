/*
 * Supplies a new RecentAppFragment each time get is called.
 */
package app.ui.factories;

import util.ResultCallback;

import app.recentapp.ui.RecentAppFragment;

public final class RecentAppSupplier implements ResultCallback {
    @Override
    public final Object get() {
        return new RecentAppFragment();
    }
}
