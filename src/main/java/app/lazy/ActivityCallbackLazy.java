/*
 * Wraps one object and a kind code so the same instance can act as a lazily produced value or as a
 * task-completion callback; each role casts the shared target to its own type.
 */
package app.lazy;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.ads.networks.gam_dynamic.g0_2;
import io.bidmachine.utils.lazy.LazyValue;

public final class ActivityCallbackLazy implements LazyValue, PerformCleanActivity.TaskResultCallback {

    public final Object target;
    public final int kind;

    public ActivityCallbackLazy(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object get() {
        int i = this.kind;
        // Kind 0 expects target to be a String; any other kind expects a g0_2, so the
        // constructor's object must match the kind passed.
        if (i == 0) {
            return AdaptiveRenderingParams.j((String) this.target);
        }
        return g0_2.b((g0_2) this.target);
    }

    @Override
    public void onComplete() {
        ((CleanJunkActivity) this.target).onInterstitialDismissed();
    }

}
