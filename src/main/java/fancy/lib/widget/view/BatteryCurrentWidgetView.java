/*
 * A FrameLayout that inflates the battery current widget layout into itself. It keeps public final
 * references to the realtime current text and the current icon, found once in the constructor.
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

public class BatteryCurrentWidgetView extends FrameLayout {
    public static final int defaultValue = 0;

    public final TextView realtimeMaText;
    public final ImageView currentIcon;

    public BatteryCurrentWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the returned view is this FrameLayout, so the lookups search its
        // newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.keep_battery_current_widget, this, true);
        realtimeMaText = view.findViewById(R.id.tv_realtime_ma);
        currentIcon = view.findViewById(R.id.iv_current);
    }
}
