/*
 * A FrameLayout that inflates the estimated battery widget layout into itself. It exposes the
 * label text, time text and percent icon as public final fields found once in the constructor.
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

public class EstimatedBatteryWidgetView extends FrameLayout {
    public static final int defaultValue = 0;

    public final TextView labelText;
    public final TextView timeText;
    public final ImageView percentIcon;

    public EstimatedBatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes this view the parent of the layout's children.
        View view = LayoutInflater.from(context).inflate(R.layout.keep_estimated_battery_widget, this, true);
        labelText = view.findViewById(R.id.tv_battery_label);
        timeText = view.findViewById(R.id.tv_battery_time);
        percentIcon = view.findViewById(R.id.iv_battery_percent);
    }
}
