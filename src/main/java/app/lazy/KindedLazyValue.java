/*
 * Pairs a lazy value whose source is chosen by a kind code with a component factory hook that
 * ignores the kind. Each get call asks the chosen source again and stores nothing.
 */
package app.lazy;

import com.google.firebase.perf.FirebasePerfRegistrar;

import components.ComponentContext;

import components.ComponentInterceptor;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

public final class KindedLazyValue implements LazyValue, ComponentInterceptor {

    public final int kind;

    public KindedLazyValue(int i) {
        this.kind = i;
    }

    @Override
    public Object create(ComponentContext componentContext) {
        return FirebasePerfRegistrar.a(componentContext);
    }

    @Override
    public Object get() {
        // Only kind 0 takes the AdaptiveRenderingParams source; every other value, negatives
        // included, falls through to AdRequest.
        if (kind == 0) {
            return AdaptiveRenderingParams.p();
        }
        return AdRequest.e();
    }

}
