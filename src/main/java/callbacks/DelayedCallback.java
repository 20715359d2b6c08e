package callbacks;

import app.core2.AppContext;
import app.core3.FeatureToggles;

/**
 * Checked a minute after the notification access request: whether access is granted now.
 */
public final class DelayedCallback implements FeatureToggles.ConditionCheck {

    @Override
    public final boolean isSatisfied() {
        // The feature is read afresh on each check, so a grant made since the request counts.
        return FeatureToggles.isFeatureFiveEnabled(AppContext.context);
    }
}
