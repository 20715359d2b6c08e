package app.main.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import fancy.lib.main.ui.activity.ChristmasSaleActivity;
import app.servicestarter.DensityUtils;

/**
 * Keeps the sale screen's close button and claim area clear of the system bars when window insets
 * arrive. The close button's top margin is rebuilt from the base margin given at construction plus
 * the top inset. The claim view's bottom padding becomes 20 dp plus the bottom inset. The insets
 * are consumed, so child views do not receive them.
 */
public final class ChristmasSaleInsetsListener implements OnApplyWindowInsetsListener {
    public final ChristmasSaleActivity activity;
    public final ConstraintLayout.LayoutParams params;
    public final int baseTopMargin;

    public ChristmasSaleInsetsListener(ChristmasSaleActivity christmasSaleActivity, ConstraintLayout.LayoutParams layoutParams, int i) {
        this.activity = christmasSaleActivity;
        this.params = layoutParams;
        this.baseTopMargin = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(519);
        int topInset = insets.top;
        ViewGroup.MarginLayoutParams layoutParams = this.params;
        // Adding to the stored base rather than the current margin stops repeated insets from
        // piling up, e.g. base 16 px and a 24 px top inset give 40 px on every call.
        layoutParams.topMargin = this.baseTopMargin + topInset;
        ChristmasSaleActivity christmasSaleActivity = this.activity;
        // Setting the params again makes the view lay out with the changed margin.
        christmasSaleActivity.closeButton.setLayoutParams(layoutParams);
        christmasSaleActivity.claimView.setPadding(0, 0, 0, DensityUtils.dpToPx(20.0f) + insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
