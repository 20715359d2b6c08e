package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.widget.TextView;

import app.torvetor.ThinkItemView;

import fancybattery.clean.security.phonemaster.R;

/**
 * A settings row with a title, an optional comment and a switch. Clicking the row or the switch
 * asks the listener (canToggle, with the current state) and then flips the switch and tells the
 * listener (onToggled, with the new state); the row's id is passed to both.
 */
public class ThinkToggleListItem extends ThinkItemView {
    /** Listener of the row's switch. */
    public interface ToggleItemListener {
        default boolean canToggle(int id, boolean isOn) {
            return true;
        }

        void onToggled(int id, boolean isOn);
    }

    public final TextView titleView;
    public final ThinkToggleButton toggleButton;
    public String title;
    public ToggleItemListener toggleListener;

    public ThinkToggleListItem(Context context, int id, String title, boolean isOn) {
        super(context, id);
        this.title = title;
        this.titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        this.toggleButton = (ThinkToggleButton) findViewById(R.id.th_toggle_button);
        this.titleView.setText(title);
        // The switch is set before any listener is attached, so the starting state is never
        // reported.
        if (isOn) {
            toggleButton.turnOn(false);
        }
        toggleButton.setThinkToggleButtonListener(new ThinkToggleButton.ThinkToggleListener() {
            @Override
            public boolean shouldToggle(ThinkToggleButton button) {
                // canToggle gets the state before the flip. With no toggleListener, every click is
                // allowed.
                return toggleListener == null || toggleListener.canToggle(getId(), button.checked);
            }

            @Override
            public void onToggled(ThinkToggleButton button, boolean on) {
                if (toggleListener != null) {
                    // on is the new state.
                    toggleListener.onToggled(getId(), on);
                }
            }
        });
        // A row click goes through the switch's own click, so the same veto and notification
        // apply.
        setOnClickListener(v -> toggleButton.performClick());
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_toggle;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    public boolean getToggleButtonStatus() {
        return toggleButton.checked;
    }

    public void setTitleText(String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    public void setToggleButtonClickListener(ToggleItemListener listener) {
        this.toggleListener = listener;
    }

    /** Sets the switch without telling the listener. */
    public void setToggleButtonStatus(boolean isOn) {
        // The button's listener is detached while the state is set, so nothing is reported, and
        // then put back.
        ThinkToggleButton.ThinkToggleListener l = toggleButton.listener;
        toggleButton.listener = null;
        if (isOn) {
            toggleButton.turnOn(false);
        } else {
            toggleButton.turnOff(false);
        }
        toggleButton.listener = l;
    }
}
