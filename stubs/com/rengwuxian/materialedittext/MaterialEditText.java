// Stand-in for com.rengwuxian.materialedittext.MaterialEditText (not served as a jar): a platform
// EditText with the library's text colour and floating-label settings (the label is the hint).
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialEditText extends EditText {
    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private int mFloatingLabel = FLOATING_LABEL_NONE;
    private CharSequence mFloatingLabelText;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setFloatingLabel(int mode) {
        // The mode is only stored; unlike the library, no floating label is ever drawn.
        mFloatingLabel = mode;
    }

    public int getFloatingLabel() {
        return mFloatingLabel;
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        mFloatingLabelText = floatingLabelText == null ? getHint() : floatingLabelText;
    }

    public CharSequence getFloatingLabelText() {
        return mFloatingLabelText;
    }
}
