/*
 * Builds a two-row grid of four battery info cells, each with an icon, a title and a status text,
 * and lets callers update a cell's status by its integer key. The constructor inflates the
 * container layout into this view, then calls addItem for keys 0 and 1 into the first row and keys
 * 2 and 3 into the second. addItem records each cell root in itemViews and tags it with a holder
 * for its status text, which setItemText later looks up.
 */
package fancy.lib.batteryinfo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

public class BatteryInfoGridView extends LinearLayout {

    /**
     * Maps the key given to addItem to that cell's inflated root; it is sized for the four cells
     * the constructor adds, and a repeated key replaces the earlier cell's entry.
     */
    public final HashMap<Integer, View> itemViews;

    public BatteryInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        itemViews = new HashMap<>(4);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this view as parent attaches the layout, so the returned root is this
        // view and the row lookups search inside it.
        View inflatedRoot = inflater.inflate(R.layout.view_battery_infos, this);
        LinearLayout firstLine = inflatedRoot.findViewById(R.id.line_1);
        LinearLayout secondLine = inflatedRoot.findViewById(R.id.line_2);
        addItem(inflater, firstLine, 0, R.drawable.ic_vector_battery_info_health,
                context.getString(R.string.title_battery_info_health));
        addItem(inflater, firstLine, 1, R.drawable.ic_vector_battery_info_capacity,
                context.getString(R.string.title_battery_info_capacity));
        addItem(inflater, secondLine, 2, R.drawable.ic_vector_battery_info_type,
                context.getString(R.string.title_battery_info_type));
        addItem(inflater, secondLine, 3, R.drawable.ic_vector_battery_info_voltage,
                context.getString(R.string.title_battery_info_voltage));
    }

    public final void addItem(LayoutInflater inflater, LinearLayout linearLayout,
                              int itemType, int iconId, String title) {
        // Passing false for attachToRoot takes layout params from the row without attaching,
        // leaving addView below as the single attach.
        View inflatedItemRoot =
                inflater.inflate(R.layout.view_battery_info_item, linearLayout, false);

        ImageView ivIcon = inflatedItemRoot.findViewById(R.id.iv_icon);
        TextView tvDataStatus = inflatedItemRoot.findViewById(R.id.tv_info_status);
        TextView tvInfoTitle = inflatedItemRoot.findViewById(R.id.tv_info_title);

        ivIcon.setImageResource(iconId);
        tvInfoTitle.setText(title);
        linearLayout.addView(inflatedItemRoot);

        // The holder keeps the status TextView so setItemText reaches it through the tag with no
        // view search per update.
        ItemHolder holder = new ItemHolder();
        holder.statusView = tvDataStatus;
        inflatedItemRoot.setTag(holder);

        itemViews.put(itemType, inflatedItemRoot);
    }

    public final void setItemText(int itemType, String statusText) {
        View root = itemViews.get(itemType);
        // Keys never passed to addItem are ignored, so updating an absent cell does nothing.
        if (root == null) {
            return;
        }

        ((ItemHolder) root.getTag()).statusView.setText(statusText);
    }

    public static final class ItemHolder {
        public TextView statusView;
    }

}
