/*
 * Presents a MutableStateFlow as a plain Flow: collect wraps each incoming collector in an l_2 and
 * collects the upstream state flow with it. The second constructor stores a formatted string as
 * upstream instead of a flow.
 */
package coroutine.bridge;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.callbacks.StringUtils;

public final class FlowAdapter implements Flow {

    public final Object upstream;

    public FlowAdapter(MutableStateFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        ((MutableStateFlow) upstream).collect(new l_2<>(flowCollector), continuation);
        // COROUTINE_SUSPENDED is returned whatever the upstream collect call returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public FlowAdapter(String message) {
        upstream = StringUtils.format("UnityScar", message);
    }
}
