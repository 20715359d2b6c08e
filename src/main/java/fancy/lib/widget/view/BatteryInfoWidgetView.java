/*
 * A FrameLayout that inflates the battery info widget layout into itself. It exposes the label,
 * time and realtime current texts plus the battery and current icons as public final fields, each
 * found once in the constructor.
 */
package fancy.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public class BatteryInfoWidgetView extends FrameLayout {
    public static final int defaultValue = 0;

    public final TextView labelText;
    public final TextView timeText;
    public final TextView realtimeMaText;
    public final ImageView batteryIcon;
    public final ImageView currentIcon;

    public BatteryInfoWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true returns this FrameLayout itself, so each lookup is null if its id is
        // missing from the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.keep_widget_battery_info, this, true);
        labelText = view.findViewById(R.id.tv_battery_label);
        timeText = view.findViewById(R.id.tv_battery_time);
        realtimeMaText = view.findViewById(R.id.tv_realtime_ma);
        batteryIcon = view.findViewById(R.id.iv_battery);
        currentIcon = view.findViewById(R.id.iv_current);
    }
}
