/*
 * Answers each get() with whether the wrapped main activity currently has notification permission,
 * as reported by FeatureToggles.hasNotificationPermission, boxed as an Object and recomputed on
 * every call.
 */
package app.telsara.ui;

import app.core2.Logger;
import app.core3.FeatureToggles;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import java.util.function.Supplier;

public final class ActivitySupplier implements Supplier {

    public final TelsaRaMainActivity activity;

    public ActivitySupplier(final TelsaRaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        Logger log = TelsaRaMainActivity.LOG;
        return FeatureToggles.hasNotificationPermission(activity);
    }
}
