// Stand-in for androidx.viewpager2.widget.MarginPageTransformer (not served as a jar): moves each
// page by marginPx times its position, leaving a gap between pages while they move.
package androidx.viewpager2.widget;

import android.view.View;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int mMarginPx;

    public MarginPageTransformer(int marginPx) {
        if (marginPx < 0) {
            throw new IllegalArgumentException("Margin must be non-negative");
        }
        mMarginPx = marginPx;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = mMarginPx * position;
        // Always moves along X, unlike the library, which moves vertical pagers along Y and flips
        // the sign in right-to-left layouts.
        page.setTranslationX(offset);
    }
}
