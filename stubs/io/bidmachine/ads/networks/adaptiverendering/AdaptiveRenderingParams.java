// Stand-in for io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams (a BidMachine
// adaptive-rendering adapter internal; not served). The single-letter statics are the shipped (obfuscated)
// lazy factories that the app's merged LazyValue callbacks (app.lazy.*) name in cases only the SDK's own
// ads reach; no rendering adapter is made here, so they have nothing to give.
package io.bidmachine.ads.networks.adaptiverendering;

import io.bidmachine.protobuf.rendering.Rendering;

public class AdaptiveRenderingParams {
    public static Object a() {
        return null;
    }

    public static Object d() {
        return null;
    }

    public static Object e() {
        return null;
    }

    public static Object g() {
        return null;
    }

    public static Object j(String value) {
        return null;
    }

    public static Object l(Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor) {
        return null;
    }

    public static Object n() {
        return null;
    }

    public static Object p() {
        return null;
    }
}
