/*
 * Builds a grid of six tool tiles in two rows of three, each inflated from a shared item layout.
 * Every tile carries a FeatureItem tag holding its feature key and red-dot view, and itemViews
 * stores the tile under that key. A tap is accepted only when no other tap is pending. onClick
 * sets clicking and waits for a duration taken from resources, then performItemClick clears the
 * flag and reports the tile's key to the FeatureItemListener.
 */
package fancy.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.anim.ToolsTouchListener;
import app.wifisecurity.DelayedRunnable;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

public class ToolsGridView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared by every tile, so while one tap waits out its delay, taps on any tile are dropped.
     */
    public boolean clicking = false;
    public final LinearLayout line1;
    public final LinearLayout line2;
    public final LayoutInflater inflater;
    public FeatureItemListener featureItemListener;
    /**
     * A single touch listener and a single click listener serve all six tiles.
     */
    public final ToolsTouchListener touchListener = new ToolsTouchListener();
    public final FeatureClickListener clickListener = new FeatureClickListener();
    /**
     * Maps each feature key to its tile view; a repeated key would replace the earlier entry while
     * both tiles stayed in the layout.
     */
    public final HashMap itemViews = new HashMap();

    public ToolsGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_tools_gridview, this);

        line1 = (LinearLayout) view.findViewById(R.id.line1);
        line2 = (LinearLayout) view.findViewById(R.id.line2);

        Context context2 = getContext();
        // Call order fixes placement: the first three calls fill line1 from left to right and the
        // last three fill line2.
        addFeatureItem(inflater, line1, "game_assistant", R.drawable.ic_fancybattery_tools_grid_game_assistant, context2.getString(R.string.title_game_boost));
        addFeatureItem(inflater, line1, "app_diary", R.drawable.ic_fancybattery_tools_grid_app_diary, context2.getString(R.string.title_app_diary));
        addFeatureItem(inflater, line1, "wifi_security", R.drawable.ic_fancybattery_tools_grid_wifi_security, context2.getString(R.string.title_wifi_security));
        addFeatureItem(inflater, line2, "permission_manager", R.drawable.ic_fancybattery_tools_grid_permission_manager, context2.getString(R.string.title_permission_manager));
        addFeatureItem(inflater, line2, "app_manager", R.drawable.ic_fancybattery_tools_grid_app_manager, context2.getString(R.string.title_app_manager));
        addFeatureItem(inflater, line2, "recent_apps", R.drawable.ic_fancybattery_tools_grid_recent_apps, context2.getString(R.string.title_recent_apps));
    }

    public final void addFeatureItem(LayoutInflater inflater, ViewGroup viewGroup, String tag, int resId, String str) {
        // Inflating with attachToRoot false gives the tile layout params for viewGroup without
        // adding it; addView below attaches it exactly once.
        View superView = inflater.inflate(R.layout.view_tools_grid_item, viewGroup, false);
        ImageView iconImageView = (ImageView) superView.findViewById(R.id.iv_icon);
        TextView titleTextView = (TextView) superView.findViewById(R.id.tv_feature_name);
        View redDotView = superView.findViewById(R.id.v_red_dot);

        iconImageView.setImageResource(resId);
        titleTextView.setText(str);

        viewGroup.addView(superView);
        superView.setOnTouchListener(touchListener);
        superView.setOnClickListener(clickListener);

        FeatureItem item = new FeatureItem();
        item.featureKey = tag;
        item.redDot = redDotView;
        // performItemClick casts this tag back to FeatureItem, so every view using clickListener
        // must be created here.
        superView.setTag(item);
        itemViews.put(tag, superView);
    }

    public void setFeatureItemListener(FeatureItemListener listener) {
        featureItemListener = listener;
    }

    public final class FeatureClickListener implements View.OnClickListener {
        public FeatureClickListener() {
        }

        @Override
        public final void onClick(View clickedView) {
            if (clicking) {
                return;
            }
            clicking = true;
            // The delay is the integer resource value in milliseconds, and the clicked view is
            // passed along so its tag names the feature when the delay ends.
            clickedView.postDelayed(new DelayedRunnable(2, this, clickedView), clickedView.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
        }

        /**
         * Runs once the press animation is over (DelayedRunnable kind 2): hands the item's
         * feature key to the listener and takes clicks again.
         */
        public final void performItemClick(View clickedView) {
            // Cleared before the listener runs, so the grid takes taps again even when no listener
            // is set.
            clicking = false;
            if (featureItemListener != null) {
                featureItemListener.onItemClick(((FeatureItem) clickedView.getTag()).featureKey);
            }
        }
    }

    public static final class FeatureItem {
        public String featureKey;
        public View redDot;

        public FeatureItem() {
        }
    }

    public interface FeatureItemListener {
        void onItemClick(String featureKey);
    }
}
