package coroutine.bridge;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import n30.o1_2;

import app.callbacks.StringUtils;

public final class FlowAdapter implements Flow {

    public final Object upstream;

    public FlowAdapter(o1_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        ((o1_2) upstream).collect(new l_2<>(flowCollector), continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    public FlowAdapter(String message) {
        upstream = StringUtils.format("UnityScar", message);
    }
}
