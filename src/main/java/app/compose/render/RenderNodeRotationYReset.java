/*
 * Returns the given RenderNode's Y-axis rotation to zero degrees.
 */
package app.compose.render;

import android.graphics.RenderNode;

public final class RenderNodeRotationYReset {
    public static void reset(RenderNode offscreenNode) {
        offscreenNode.setRotationY(0f);
    }
}
