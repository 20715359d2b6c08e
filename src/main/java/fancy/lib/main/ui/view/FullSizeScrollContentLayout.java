/*
 * Stacks its children vertically and, during measurement, forces its first child to exactly the
 * height given to the enclosing FullSizeScrollView.
 */
package fancy.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class FullSizeScrollContentLayout extends LinearLayout {
    public FullSizeScrollContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewParent parent = getParent();
        // Measurement throws unless the direct parent is a FullSizeScrollView, whose saved height
        // spec is read below. At least one child is also required, since getChildAt(0) returns
        // null when there are none.
        if (!(parent instanceof FullSizeScrollView)) {
            throw new IllegalStateException("Parent should be FullSizeScrollView");
        }
        FullSizeScrollView fullSizeScrollView = (FullSizeScrollView) parent;
        // Stretch the first child to the full height of the scroll view and grow by the difference.
        View scrollChild = getChildAt(0);
        int childHeight = scrollChild.getMeasuredHeight();
        int contentHeight = View.MeasureSpec.getSize(fullSizeScrollView.getHeightMeasureSpec());
        scrollChild.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY));
        int childNewHeight = scrollChild.getMeasuredHeight();
        // Worked case: the scroll view is 800 tall and the layout is 1200 with a first child of
        // 500. The child becomes 800, and the layout becomes 1200 + 800 - 500 = 1500.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + childNewHeight - childHeight);
    }
}
