/*
 * Builds the main game list: a header with an add link, the game rows, and then either an
 * empty-state row or a footer that switches between apps and previewApps. Item count and view
 * types both come from apps, previewApps, headerShown and expanded. These fields must be set
 * before the RecyclerView queries the adapter, and any change needs a notify call. Tapping a game
 * row opens the launch animation screen, and a long press opens the remove screen. The header
 * opens the add screen, and all of these go through the listener's activity.
 */
package app.selmemex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.AddGameActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity.GameItemListener;
import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.List;

import app.core2.Logger;

public final class ZalmeNiaAdapter extends RecyclerView.Adapter {

    public List<GameApp> apps;

    public List<GameApp> previewApps;

    public GameItemListener listener;

    /**
     * When true, game rows come from previewApps instead of apps; the footer click flips it.
     */
    public boolean expanded;

    /**
     * Adds a footer row after the games; without it, every row after the header is a game row.
     */
    public boolean headerShown;

    public final boolean isAppListEmpty() {
        return apps == null || apps.isEmpty();
    }

    @Override
    public final int getItemCount() {
        // A null or empty apps list gives exactly two rows: the header and the empty-state view.
        if (isAppListEmpty()) {
            return 2;
        }
        // Example with 5 apps and 3 previews, header shown: 7 rows collapsed and 5 expanded,
        // counting header and footer. With the header not shown there are 6 rows.
        if (headerShown) {
            if (expanded) {
                return previewApps.size() + 2;
            }
            return apps.size() + 2;
        } else {
            return apps.size() + 1;
        }
    }

    // View types: 1 header, 2 game, 8 empty view, 4 footer
    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the header, even for an empty list. Game rows run from 1 to the row
        // before the footer, e.g. positions 1 to 5 of a 7-row list. With an empty list, position 1
        // is the empty view.
        if (position == 0) {
            return 1;
        } else if (!isAppListEmpty() && ((headerShown && position < getItemCount() - 1)
                || ((!headerShown) && position < getItemCount()))) {
            return 2;
        } else if (isAppListEmpty() && position == 1) {
            return 8;
        } else {
            return 4;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = ViewInflater.inflate(parent, R.layout.view_game_boost_header, parent, false);
            return new ZalmeNiaHeaderViewHolder(view);
        } else if (viewType == 8) {
            View view = ViewInflater.inflate(parent, R.layout.view_empty_view_game_boost, parent, false);
            return new ZalmeNiaEmptyViewHolder(view);
        } else if (viewType == 2) {
            View view = ViewInflater.inflate(parent, R.layout.grid_item_game_app, parent, false);
            return new ZalmeNiaAppViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.view_game_boost_footer, parent, false);
            return new ZalmeNiaFooterViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            // Positions are offset by one for the header, so position 1 maps to index 0 of the
            // active list.
            GameApp game = expanded ? previewApps.get(position - 1) : apps.get(position - 1);

            ZalmeNiaAppViewHolder vh = (ZalmeNiaAppViewHolder) holder;

            Glide.with(vh.icon.getContext())
                    .load(game)
                    .into(vh.icon);
            vh.nameText.setText(game.loadAppName(vh.nameText.getContext()));

            // INVISIBLE keeps the mark's space, so rows keep the same size either way.
            if (game.selected) {
                vh.newMark.setVisibility(View.VISIBLE);
            } else {
                vh.newMark.setVisibility(View.INVISIBLE);
            }
        } else if (type == 4) {
            // The footer text and arrow follow the expanded flag, using the desc_show text and
            // show arrow while expanded.
            boolean showAll = expanded;
            ZalmeNiaFooterViewHolder vh = (ZalmeNiaFooterViewHolder) holder;
            vh.descText.setText(showAll ? R.string.desc_show : R.string.desc_hide);
            vh.arrowIcon.setImageResource(showAll ? R.drawable.ic_vector_show_arrow : R.drawable.ic_vector_hide_arrow);
        } else {
            getItemViewType(position);
        }
    }

    public final class ZalmeNiaAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView icon;
        public final TextView nameText;
        public final ImageView newMark;

        public ZalmeNiaAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(io.bidmachine.R.id.iv_app_icon);
            nameText = itemView.findViewById(R.id.tv_game);
            newMark = itemView.findViewById(R.id.iv_new_mark);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Subtracting one removes the header offset. An unbound holder gives -1 - 1 = -2,
            // which the appPosition >= 0 check rejects.
            int appPosition = getBindingAdapterPosition() - 1;
            if (listener != null) {
                SelmeMexMainActivity activity = listener.activity;
                if (appPosition >= 0) {
                    GameApp app = apps.get(appPosition);
                    Logger logger = SelmeMexAnimActivity.LOG;
                    Intent intent = new Intent(activity, SelmeMexAnimActivity.class);
                    // The tapped GameApp travels as the start_game_app extra. The presenter is
                    // told the game started once the launch has been requested.
                    intent.putExtra("start_game_app", app);
                    activity.startActivity(intent);
                    activity.presenter.getPresenter().onGameStarted(app);
                }
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            int appPosition = getBindingAdapterPosition() - 1;
            if (listener != null) {
                Context context = listener.activity;
                if (appPosition >= 0) {
                    context.startActivity(new Intent(context, RemoveGameActivity.class));
                }
            }
            // Returning true consumes the long press even when nothing is launched, so no click
            // follows it.
            return true;
        }
    }

    public final class ZalmeNiaEmptyViewHolder extends RecyclerView.ViewHolder {

        public ZalmeNiaEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class ZalmeNiaHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ZalmeNiaHeaderViewHolder(View itemView) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.tv_add)).setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            // Acts only while the header is bound at position 0.
            if (position == 0) {
                if (listener != null) {
                    Context context = listener.activity;
                    context.startActivity(new Intent(context, AddGameActivity.class));
                }
            }
        }
    }

    public final class ZalmeNiaFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView descText;

        public final ImageView arrowIcon;

        public ZalmeNiaFooterViewHolder(View itemView) {
            super(itemView);

            descText = itemView.findViewById(R.id.tv_expand);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            // Only the last row toggles expanded. notifyDataSetChanged is needed because the item
            // count and every game row's source list change together.
            if (position == getItemCount() - 1) {
                if (listener != null) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
