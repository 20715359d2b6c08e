package fadeviews;

import android.view.View;

/**
 * Up to three views faded in or out together; absent views are null.
 */
public final class FadeViewGroup {
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    /**
     * Positions are fixed. Pass null for a missing view, and check each view for null before
     * fading it.
     */
    public FadeViewGroup(View firstView, View secondView, View thirdView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
