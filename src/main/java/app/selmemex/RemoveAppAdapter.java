/*
 * Shows apps in a grid where a tap toggles the app in or out of selectedApps and redraws its check
 * icon. The tap goes through refreshSelection. Its call to isSelectable does the toggle and
 * returns true for in-range positions. The adapter then rebinds the row with the selection
 * payload, and onBindViewHolder picks the check drawable based on whether the app is in
 * selectedApps.
 */
package app.selmemex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.HashSet;

import app.norvodex.MoveCallback;
import app.selection.SelectableAdapter;

public final class RemoveAppAdapter extends SelectableAdapter implements MoveCallback.ItemMoveListener {

    public RemoveGameActivity activity;

    /**
     * Raw list of GameApp objects; each read casts its element.
     */
    public ArrayList apps;

    public fancy.lib.gameassistant.ui.activity.RemoveGameSelectionListener listener4;

    /**
     * Selected apps, matched by GameApp equals and hashCode; it must be non-null before any bind
     * or tap, since both read it.
     */
    public HashSet<GameApp> selectedApps;

    @Override
    public final void onItemClick(int position) {

    }

    @Override
    public final void onMove(int oldPosition, int newPosition) {
    }

    // Toggles the selection of the item; false when the position is out of range
    @Override
    public final boolean isSelectable(int position) {
        // Reached through refreshSelection only in selection mode. For example, two taps on
        // position 2 first add and then remove the app at index 2; each returns true, so the row
        // is rebound both times.
        if (position >= 0 && position < getItemCount()) {
            GameApp app = (GameApp) apps.get(position);
            if (selectedApps.contains(app)) {
                selectedApps.remove(app);
            } else {
                selectedApps.add(app);
            }
            return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final long getItemId(int position) {
        return ((GameApp) apps.get(position)).hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.grid_item_applock_app, parent, false);
        return new RemoveAppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameApp app = (GameApp) apps.get(position);

        final RemoveAppViewHolder vh = (RemoveAppViewHolder) holder;
        Glide.with(activity).load(app).into(vh.icon);

        // The payload overload of onBindViewHolder is not overridden, so the selection rebind also
        // lands here and redraws the whole row, icon included.
        if (selectedApps.contains(app)) {
            vh.checkIcon.setImageResource(R.drawable.ic_vector_checked_primary_circle);
        } else {
            vh.checkIcon.setImageResource(R.drawable.ic_vector_gray_check);
        }

        vh.nameText.setText(app.loadAppName(activity));
    }

    public final class RemoveAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;

        public final ImageView checkIcon;

        public final TextView nameText;

        public RemoveAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            checkIcon = itemView.findViewById(R.id.iv_check);
            nameText = itemView.findViewById(R.id.tv_name);

            // The whole row is clickable, but a tap is ignored unless listener4 is set and the
            // position is still in range.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                if (listener4 != null) {
                    GameApp app = (GameApp) apps.get(position);
                    RemoveAppAdapter.this.refreshSelection(position);
                }
            }
        }
    }
}
