// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (not served as a jar): told of a
// view's window insets (see ViewCompat.setOnApplyWindowInsetsListener).
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
