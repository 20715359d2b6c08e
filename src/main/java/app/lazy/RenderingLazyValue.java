/*
 * Adapts one stored target to three callback interfaces and casts it to a different type in each:
 * a rendering anchor for the lazy value, an analytics event time for listener dispatch, and a b_2
 * for execute. Only the method matching the target's actual type may be called; the others throw
 * ClassCastException.
 */
package app.lazy;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.util.Executable;
import io.bidmachine.utils.lazy.LazyValue;

public final class RenderingLazyValue implements LazyValue, BeforeAfterSlider.SliderListener, ListenerSet.Event, Executable {

    public final Object target;

    public RenderingLazyValue(Object obj) {
        this.target = obj;
    }

    @Override
    public Object get() {
        return AdaptiveRenderingParams.l((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) target);
    }

    @Override
    public void invoke(Object obj) {
        // The event time stays fixed from construction, while obj is the listener this event is
        // delivered to on each invoke.
        DefaultAnalyticsCollector.x((AnalyticsListener.EventTime) target, (AnalyticsListener) obj);
    }

    @Override
    public void execute(Object obj) {
        ((io.bidmachine.rendering.internal.controller.b_2) target).i((io.bidmachine.rendering.internal.controller.e_2) obj);
    }

}
