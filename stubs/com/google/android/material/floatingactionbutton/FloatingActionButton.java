// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (not served
// as a jar): a round image button that can be shown and hidden.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null || attrs == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFF2E7CF6);
            setBackground(circle);
        }
        setElevation(6 * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides at once, while Material's FloatingActionButton animates the shrink before going GONE.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isOrWillBeShown() {
        return getVisibility() == VISIBLE;
    }
}
