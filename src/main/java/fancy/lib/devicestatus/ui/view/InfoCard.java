/*
 * Card that inflates a fixed layout with a title, an icon, an action button and a list of
 * key/value rows, and exposes those views as public fields. Rows are appended with addItem. Rows
 * whose key is not -1 carry an ItemTag, which lets updateItemValue find a row by key later and
 * rewrite only its value text.
 */
package fancy.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fancybattery.clean.security.phonemaster.R;

public class InfoCard extends CardView {
    public final TextView titleView;
    public final ImageView iconView;
    public final ViewGroup itemsLayout;

    public final Button actionButton;

    public InfoCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this card as the parent attaches the layout at once, so the lookups below
        // search the card's own subtree.
        View root = layoutInflater.inflate(R.layout.view_device_status_info_card, this);

        titleView = root.findViewById(R.id.tv_title);
        iconView = root.findViewById(R.id.iv_icon);
        itemsLayout = root.findViewById(R.id.ll_items);
        actionButton = root.findViewById(R.id.btn_action);
    }

    public final void addItem(int key, String title, String value) {
        final Context context = getContext();

        // attachToRoot is false, so the row gets layout params from itemsLayout but is only
        // attached by the addView call at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_device_status_info, itemsLayout, false);
        // A key of -1 leaves this plain Integer tag in place, and updateItemValue skips such a row
        // because its tag is not an ItemTag.
        view.setTag(key);

        TextView titleView = view.findViewById(R.id.tv_key);
        titleView.setText(title);

        TextView contentView = view.findViewById(R.id.tv_value);
        contentView.setText(value);

        if (key != -1) {
            // Tag the row with its key and value view so the value can be updated later
            ItemTag tag = new ItemTag();
            tag.key = key;
            tag.valueView = contentView;
            view.setTag(tag);
        }

        itemsLayout.addView(view);
    }

    /**
     * Row tag that pairs a key with that row's value view, so an update needs no view lookup.
     */
    public static final class ItemTag {
        public int key;
        public TextView valueView;
    }

    public final void updateItemValue(int key, String value) {
        int count = itemsLayout.getChildCount();
        // Scans the rows in order and updates only the first one whose key matches; an unknown key
        // changes nothing.
        for (int i = 0; i < count; ++i) {
            View childView = itemsLayout.getChildAt(i);
            if (!(childView.getTag() instanceof ItemTag)) {
                continue;
            }

            ItemTag tag = (ItemTag) childView.getTag();
            if (tag.key != key) {
                continue;
            }

            tag.valueView.setText(value);
            break;
        }
    }
}
