// Stand-in for com.google.android.material.button.MaterialButton (not served as a jar): a platform
// Button with an optional corner radius.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    private int mCornerRadius;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        // Uses the platform button style, while Material's MaterialButton defaults to
        // materialButtonStyle.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        if (getBackground() instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) getBackground().mutate()).setCornerRadius(cornerRadius);
        }
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }
}
