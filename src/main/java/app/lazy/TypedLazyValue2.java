/*
 * Lazy value whose source is fixed by kind at construction: any non-zero kind asks AdRequest.i and
 * kind 0 asks AdaptiveRenderingParams.g, again on every get.
 */
package app.lazy;

import io.bidmachine.AdRequest;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

public final class TypedLazyValue2 implements LazyValue {

    public final int kind;

    public TypedLazyValue2(int i) {
        this.kind = i;
    }

    @Override
    public Object get() {
        if (kind != 0) {
            return AdRequest.i();
        }
        return AdaptiveRenderingParams.g();
    }

}
