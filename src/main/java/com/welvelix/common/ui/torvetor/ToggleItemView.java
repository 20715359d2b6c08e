package com.welvelix.common.ui.torvetor;

import android.content.Context;

/**
 * A settings row with a switch (same as ThinkToggleListItem).
 */
public class ToggleItemView extends ThinkToggleListItem {
    /**
     * This adds nothing, so a listener of either interface works with
     * setToggleButtonClickListener.
     */
    public interface ToggleItemListener extends ThinkToggleListItem.ToggleItemListener {
    }

    public ToggleItemView(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }
}
