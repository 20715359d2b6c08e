/*
 * Stateless lazy value whose get calls AdaptiveRenderingParams.n on every call; nothing is cached
 * here.
 */
package app.lazy;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

public final class AdaptiveParamsLazy implements LazyValue {

    @Override
    public final Object get() {
        return AdaptiveRenderingParams.n();
    }
}
