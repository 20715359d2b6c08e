// Stand-in for com.adtiny.core.AdsFlashButton (the maker's Adtiny ad library, not served): the
// call-to-action button of an ad, a plain button here.
package com.adtiny.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AdsFlashButton extends Button {
    public AdsFlashButton(Context context) {
        super(context);
    }

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsFlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
