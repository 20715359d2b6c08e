/*
 * Displays a list of SpecialAccessItem rows in a RecyclerView. Each row is inflated from
 * list_item_special_access, and its icon and title are filled from the item at that position. A
 * new CardClickListener that holds the adapter and the item is set on each bound row. The items
 * list is used as passed, so its size at call time is what getItemCount reports.
 */
package permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardClickListener;

import apppackage.SpecialAccessItem;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.j2_2;

import java.util.ArrayList;

public final class SpecialAccessAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Every element must be a SpecialAccessItem, because onBindViewHolder casts it without
     * checking.
     */
    public final ArrayList items;
    /**
     * The listener is stored exactly as passed to the constructor.
     */
    public final j2_2 itemClickListener;

    public interface ItemClickListener {
    }

    public static final class SpecialAccessViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public SpecialAccessViewHolder(View view) {
            // The views are looked up once, when the holder is created, so binding only sets
            // values on them.
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            titleView = (TextView) view.findViewById(io.bidmachine.R.id.title);
        }
    }

    public SpecialAccessAdapter(Context context, ArrayList items, j2_2 itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row proper layout params,
        // while RecyclerView stays the one that adds the row to the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_special_access, parent, false);
        return new SpecialAccessViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SpecialAccessViewHolder holder = (SpecialAccessViewHolder) viewHolder;
        SpecialAccessItem item = (SpecialAccessItem) items.get(i);
        holder.iconView.setImageResource(item.iconResId);
        holder.titleView.setText(item.title);
        // The listener is replaced on every bind, so a recycled row always points at its current
        // item, never the one it showed before.
        holder.itemView.setOnClickListener(new CardClickListener(1, this, item));
    }
}
