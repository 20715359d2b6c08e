/*
 * Creates a new RenderNode whose debug name is the string Compose.
 */
package app.compose.render;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode create() {
        return new RenderNode("Compose");
    }
}
