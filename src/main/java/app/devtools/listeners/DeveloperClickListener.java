package app.devtools.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.torvetor.ThinkItemView;

import fancy.lib.main.ui.activity.developer.DeveloperActivity;

/**
 * Click listener whose clickType selects the target's role: 0 closes a DeveloperActivity, anything
 * else forwards to a ThinkItemView's item listener.
 */
public final class DeveloperClickListener implements View.OnClickListener {
    public final int clickType;
    public final KeyEvent.Callback target;


    public DeveloperClickListener(KeyEvent.Callback target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            case 0: {

                DeveloperActivity developerActivity = (DeveloperActivity) target;
                developerActivity.finish();
            }
                break;
            case 1:
            // Every type other than 0 takes this branch and casts the target to ThinkItemView, so
            // any other target type throws.
            default: {
                ThinkItemView itemView = (ThinkItemView) target;
                ThinkItemView.OnItemClickListener onItemClickListener = itemView.itemClickListener;
                if (onItemClickListener != null) {
                    // Forwards the view's own position and id, which the developer menu switches
                    // on as its item id.
                    onItemClickListener.onItemClick(itemView, itemView.getPosition(), itemView.getId());
                }
                break;
            }
        }
    }
}
