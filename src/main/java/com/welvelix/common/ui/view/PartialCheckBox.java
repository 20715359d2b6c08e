package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import fancybattery.clean.security.phonemaster.R;

/**
 * A check box with three states: 1 checked, 2 unchecked, 3 partly checked (some of a group).
 * The owner sets the state; a click only reaches the owner's listener.
 */
public class PartialCheckBox extends ImageView {
    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_PARTIAL = 3;

    public int checkState = STATE_UNCHECKED;

    public PartialCheckBox(Context context) {
        this(context, null);
    }

    public PartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        // The box shows the unchecked image from the moment it is built.
        updateImage();
    }

    public int getCheckState() {
        return checkState;
    }

    /**
     * Any int is accepted. Values other than 1 and 3 show the unchecked image.
     */
    public void setCheckState(int state) {
        checkState = state;
        updateImage();
    }

    public void setChecked(boolean checked) {
        setCheckState(checked ? STATE_CHECKED : STATE_UNCHECKED);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled boxes are dimmed to 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    private void updateImage() {
        int res;
        if (checkState == STATE_CHECKED) {
            res = R.drawable.th_ic_checkbox_checked;
        } else if (checkState == STATE_PARTIAL) {
            res = R.drawable.th_ic_checkbox_partial;
        } else {
            res = R.drawable.th_ic_checkbox_unchecked;
        }
        setImageResource(res);
    }
}
