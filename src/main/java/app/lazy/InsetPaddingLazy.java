/*
 * Stateless adapter that plugs into several callback interfaces at once; its one stateful effect
 * is turning window insets into vertical view padding, and its release does nothing.
 */
package app.lazy;

import android.util.JsonReader;
import android.view.View;

import dispatch.InsetsDispatcher;


import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import json.JsonParser;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetPaddingLazy implements LazyValue, OnApplyWindowInsetsListener, JsonParser.Callback, InsetsDispatcher.Listener {
    @Override
    public Object get() {
        return AdaptiveRenderingParams.a();
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonParser.parse(jsonReader);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(519);
        // Only the top and bottom insets become padding; left and right are set to 0, replacing
        // any horizontal padding the view had.
        view.setPadding(0, insets.top, 0, insets.bottom);
        // The insets are returned unchanged, so they are not consumed and can still reach the
        // view's children.
        return windowInsetsCompat;
    }

    @Override
    public void release() {
    }

}
