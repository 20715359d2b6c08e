package com.welvelix.common.ui.torvetor;

import android.content.Context;

/**
 * ThinkToggleListItem under its short name.
 */
public class a_2 extends ThinkToggleListItem {
    /** The switch listener under its short names: b is canToggle, d is onToggled. */
    public interface c_2 extends ThinkToggleListItem.ToggleItemListener {
        boolean b(int id, boolean isOn);

        void d(int id, boolean isOn);

        @Override
        default boolean canToggle(int id, boolean isOn) {
            return b(id, isOn);
        }

        @Override
        default void onToggled(int id, boolean isOn) {
            d(id, isOn);
        }
    }

    public a_2(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }
}
