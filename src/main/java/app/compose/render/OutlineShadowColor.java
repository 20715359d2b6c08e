/*
 * Sets a view's ambient outline shadow color to the given value.
 */
package app.compose.render;

import android.view.View;

public final class OutlineShadowColor {
    public static void apply(int outlineAmbientShadowColor, View view) {
        view.setOutlineAmbientShadowColor(outlineAmbientShadowColor);
    }
}
