/*
 * Lists lock entries, each with a toggle that shows whether the app's disguise lock is on. Binding
 * fills the name, icon and toggle from each AppLockEntry. A row tap does not flip the toggle
 * itself; through the DisguiseLockHolder listener, it asks the activity's presenter to switch the
 * entry one way or the other.
 */
package applock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import lockmodel.AppInfo;
import lockmodel.AppLockEntry;
import fancybattery.clean.security.phonemaster.R;
import views.ViewInflater;
import app.applock.listener.DisguiseLockHolder;
import antivirus.view.CleanResultView;
import java.util.List;

public final class DisguiseAppAdapter extends RecyclerView.Adapter {

    public DisguiseLockHolder listener;
    public List<AppLockEntry> items;

    public DisguiseAppAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_disguise_applock, parent, false);
        return new DisguiseAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DisguiseAppViewHolder vh = (DisguiseAppViewHolder) holder;
        View itemView = vh.itemView;
        ThinkToggleButton toggle = vh.toggle;
        Context context = itemView.getContext();
        AppLockEntry app = items.get(position);

        // The label is read only after loadLabel has run with the row's context.
        app.loadLabel(context);
        vh.name.setText(app.label);
        // The toggle is set from disguiseLock on every bind, so a recycled row never keeps the
        // previous entry's state.
        if (app.disguiseLock) {
            toggle.turnOn(false);
        } else {
            toggle.turnOff(false);
        }

        // The icon is loaded by package name, wrapped in a new AppInfo that serves as the Glide
        // model.
        Glide.with(context)
                .load(new AppInfo(app.packageName))
                .into(vh.icon);
    }

    @Override public int getItemCount() {
        List<AppLockEntry> items = this.items;
        return items == null ? 0 : items.size();
    }

    public final class DisguiseAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final TextView name;
        public final ThinkToggleButton toggle;

        public DisguiseAppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            toggle = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            // Taps at positions outside the list, such as NO_POSITION during removal, are ignored,
            // as are taps when no listener is set.
            if (position >= 0 && position < getItemCount()) {
                DisguiseAppAdapter adapter = DisguiseAppAdapter.this;
                AppLockEntry item = adapter.items.get(position);
                DisguiseLockHolder listener = adapter.listener;
                if (listener != null) {
                    PresentableBaseActivity activity = listener.activity;
                    // An entry with disguise lock on goes to removeCleanedItem and one with it off
                    // goes to showCleanedItem, both called on the presenter cast to
                    // CleanResultView.
                    if (item.disguiseLock) {
                        ((CleanResultView) activity.presenter.getPresenter()).removeCleanedItem(item);
                    } else {
                        ((CleanResultView) activity.presenter.getPresenter()).showCleanedItem(item);
                    }
                }
            }
        }
    }
}
