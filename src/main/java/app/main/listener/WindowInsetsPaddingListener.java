/*
 * Sets the view's bottom padding to the bottom inset and its other three paddings to zero. It
 * returns the insets unconsumed, so child views still receive them.
 */
package app.main.listener;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(519).bottom;
        v.setPadding(0, 0, 0, bottomInset);
        return insets;
    }
}
