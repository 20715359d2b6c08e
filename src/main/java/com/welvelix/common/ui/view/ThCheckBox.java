package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A two-state check box (checked / unchecked), drawn like PartialCheckBox; the owner reads
 * checked and sets it on click.
 */
public class ThCheckBox extends PartialCheckBox {
    public boolean checked;

    public ThCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is set before the image, so both agree. Calling setCheckState directly leaves
        // checked unchanged.
        this.checked = checked;
        super.setChecked(checked);
    }
}
