/*
 * Resets only the X translation of the given RenderNode to zero.
 */
package app.compose.render;

import android.graphics.RenderNode;

public final class RenderNodeTranslationReset {
    public static void reset(RenderNode offscreenNode) {
        offscreenNode.setTranslationX(0f);
    }
}
