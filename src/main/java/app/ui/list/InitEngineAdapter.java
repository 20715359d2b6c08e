package app.ui.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.ArrayList;

/**
 * Adapter for initializing engine items in the RecyclerView.
 *
 * Displays lists of engine items with specific changes to the UI depending on whether an item is processing or not.
 *
 */
public final class InitEngineAdapter extends RecyclerView.Adapter {

    public final InitEngineActivity activity;
    public ArrayList<InitEngineItem> items;

    public InitEngineAdapter(InitEngineActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the total number of items in the adapter.
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before items are assigned.
        return items == null ? 0 : items.size();
    }

    /**
     * Binds data to the ViewHolder. Updates the UI according to the engine items information and processing status.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ItemViewHolder holder = (ItemViewHolder) holder1;
        final InitEngineItem item = items.get(position);

        // The view holder may be recycled from a processing row, so both branches reset the
        // listener and animation state.
        if (item.processing) {
            holder.icon.setImageResource(R.drawable.ic_init_processing);
            // The listener is set before the first turn starts so that its end restarts the spin.
            holder.icon.animate().setListener(new RotateOnEndListener(holder));
            holder.icon.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
        } else {
            // Clearing the listener before cancel matters: cancel ends the animation, and a
            // listener still set would start a new turn.
            holder.icon.animate().setListener(null);
            holder.icon.animate().cancel();

            holder.icon.setImageResource(R.drawable.ic_vector_init_ok);
        }
        // Only info text equal to the localized "done" string is shown green; any other text,
        // including null, is grey.
        if (TextUtils.equals(item.info,
                activity.getString(R.string.done))) {
            holder.info.setTextColor(0xFF36C27F);
        } else {
            holder.info.setTextColor(0xFF808080);
        }
        holder.title.setText(item.title);
        holder.info.setText(item.info);
    }

    /**
     * Creates a new ViewHolder for representing an engine item.
     *
     * Inflates the layout for the standard item_view and instantiates a new ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup holder, int position) {
        // The parent is passed but not attached, so RecyclerView can add the view itself.
        final View itemView = ViewInflater.inflate(holder, R.layout.list_item_init_engine_item, holder, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * ViewHolder class.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.title = itemView.findViewById(R.id.tv_title);
            this.info = itemView.findViewById(R.id.tv_info);
        }
    }
}
