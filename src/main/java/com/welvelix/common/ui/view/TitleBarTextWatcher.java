/*
 * Forwards every edit of a text field to the given TitleBar's listener as a String, reading
 * titleTextChangedListener at each change so that a listener set or cleared later takes effect;
 * with none set, the change is ignored.
 */
package com.welvelix.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleBarTextWatcher implements TextWatcher {
    public final TitleBar titleBar;

    public TitleBarTextWatcher(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TitleBar.OnTitleTextChangedListener titleTextChangedListener = titleBar.titleTextChangedListener;
        if (titleTextChangedListener != null) {
            titleTextChangedListener.onTitleTextChanged(s.toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
