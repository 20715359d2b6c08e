package androidx.fragment.app;

import app.core2.AppContext;
import app.core3.FeatureToggles;

/**
 * The app's merged lambda: checked a minute after the usage access request, whether usage access
 * is granted now.
 */
public final class e0_2 implements FeatureToggles.ConditionCheck {

    @Override
    public final boolean isSatisfied() {
        // Uses the application-wide context, so the check needs no activity.
        return FeatureToggles.isFeatureEightEnabled(AppContext.context);
    }
}
