// Stand-in for androidx.core.view.ViewCompat (not served as a jar): sets an insets listener on
// the platform view, converting the insets both ways.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View v, final OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            v.setOnApplyWindowInsetsListener(null);
            return;
        }
        v.setOnApplyWindowInsetsListener((view, insets) -> {
            WindowInsetsCompat result = listener.onApplyWindowInsets(view,
                    WindowInsetsCompat.toWindowInsetsCompat(insets, view));
            return result != null ? result.toWindowInsets() : null;
        });
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
