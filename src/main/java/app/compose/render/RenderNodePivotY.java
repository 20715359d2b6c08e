/*
 * Passes the given Y pivot straight to the RenderNode.
 */
package app.compose.render;

import android.graphics.RenderNode;

public final class RenderNodePivotY {
    public static void apply(RenderNode offscreenNode, float pivotY) {
        offscreenNode.setPivotY(pivotY);
    }
}
