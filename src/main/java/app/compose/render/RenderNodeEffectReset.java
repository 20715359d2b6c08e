/*
 * Clears any render effect on the given RenderNode by passing null.
 */
package app.compose.render;

import android.graphics.RenderNode;

public final class RenderNodeEffectReset {
    public static void reset(RenderNode offscreenNode) {
        offscreenNode.setRenderEffect(null);
    }
}
