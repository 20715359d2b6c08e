/*
 * Lazy value whose source is fixed by kind at construction: kind 0 asks AdaptiveRenderingParams.e,
 * any other kind asks AdRequest.c, again on every get.
 */
package app.lazy;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

public final class TypedLazyValue implements LazyValue {

    public final int kind;

    public TypedLazyValue(int i) {
        this.kind = i;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return AdaptiveRenderingParams.e();
        }
        return AdRequest.c();
    }

}
