package app.main.listener;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root view by the system bars (and display cutout) at top and bottom.
 * (The merged class also served media3 track-selection and player callbacks: SDK internals, left
 * out of the build.)
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {

    /**
     * Appends text and then number to sb, and returns the whole buffer. That includes anything sb
     * already held.
     */
    public static String appendNumber(int number, String text, StringBuilder sb) {
        sb.append(text);
        sb.append(number);
        return sb.toString();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View container, WindowInsetsCompat insets) {
        // 519: system bars and display cutout
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Only the top and bottom of the system bar insets become padding. Left and right are set
        // to 0.
        container.setPadding(0, systemBars.top, 0, systemBars.bottom);
        return insets;
    }

}
