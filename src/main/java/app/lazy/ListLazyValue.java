/*
 * Combines a stateless lazy value, a condition check that reports whether a feature flag is on for
 * the application context, and a static helper for indexing from a list's end.
 */
package app.lazy;

import app.core2.AppContext;

import app.core3.FeatureToggles;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class ListLazyValue implements LazyValue, FeatureToggles.ConditionCheck {

    @Override
    public Object get() {
        return AdaptiveRenderingParams.d();
    }

    @Override
    public boolean isSatisfied() {
        return FeatureToggles.isFeatureEightEnabled(AppContext.context);
    }
    /**
     * Counts from 1 at the end: an i of 1 returns the last element and an i equal to size returns
     * the first; 0 or a value above size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, List list) {
        return list.get(list.size() - i);
    }

}
