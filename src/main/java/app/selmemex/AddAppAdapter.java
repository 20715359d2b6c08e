/*
 * Lists GameApp entries, each with an icon, a name and an add button. Pressing the button passes
 * that row's app to the add-game presenter, which is reached through the listener's activity. The
 * apps, activity and listener fields are assigned from outside. Binding reads apps and activity
 * directly, so both must be set first.
 */
package app.selmemex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import contract.IAddGamePresenter;

import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.AddGameActivity;
import fancy.lib.gameassistant.ui.activity.AddGameActivity.AddAppListener;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.List;

public final class AddAppAdapter extends RecyclerView.Adapter {

    public List<GameApp> apps;

    public AddGameActivity activity;

    public AddAppListener listener;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows appear before apps is assigned.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the GameApp's hashCode, so apps with equal hashes share an id.
        return apps.get(position).hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_add_app, parent, false);
        return new AddAppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameApp app = apps.get(position);

        final AddAppAdapter.AddAppViewHolder vh = (AddAppAdapter.AddAppViewHolder) holder;

        // Glide is bound to the activity's lifecycle and loads the icon straight from the GameApp
        // model.
        Glide.with(activity)
                .load(app)
                .into(vh.icon);

        vh.label.setText(app.loadAppName(activity));
    }

    public final class AddAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;

        public final TextView label;

        /**
         * Only the add button gets the click listener, so tapping elsewhere in the row does
         * nothing.
         */
        public AddAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_logo);
            label = itemView.findViewById(R.id.tv_label);

            ((Button) itemView.findViewById(R.id.btn_add)).setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            // getBindingAdapterPosition is -1 for an unbound holder, and the list may have shrunk
            // since binding, so both bounds are checked before indexing.
            if (position >= 0 && position < apps.size()) {
                if (listener != null) {
                    GameApp app = apps.get(position);
                    ((IAddGamePresenter) listener.activity.presenter.getPresenter()).addGame(app);
                }
            }
        }
    }
}
