/*
 * Lists apps for the notification-clean settings screen, each with an icon, an alias and an
 * intercept toggle, and supports search through AppFilter. The full list lives in allApps and the
 * shown, possibly filtered list in displayedApps. AppFilter reads the first and replaces the
 * second, and every position in this adapter indexes displayedApps. Toggle taps go to the settings
 * presenter, reached through the presenter field, which must be set for toggles to react.
 */
package app.norvodex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import app.core3.AppPrefs;

import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

import fancybattery.clean.security.phonemaster.R;

import app.taldator.NotificationDetailView;

import app.core2.Logger;

import packageinfo.PackageItem;

import app.telsara.ui.SettingsActivityHolder;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAppAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    public final TelsaRaSettingsActivity activity;
    public SettingsActivityHolder presenter;
    /**
     * Unfiltered source list read by AppFilter. It is a raw type whose elements are cast to
     * PackageItem there.
     */
    public ArrayList allApps;
    public List<PackageItem> displayedApps;
    public final AppFilter filter;

    /**
     * While false, every toggle is drawn off and toggle taps are ignored.
     */
    public boolean switchEnabled = false;

    public NotificationAppAdapter(
            TelsaRaSettingsActivity activity) {
        filter = new AppFilter(this);
        this.activity = activity;
        // Ids come from package name hashes, so each package should appear once in displayedApps
        // for ids to stay distinct.
        setHasStableIds(true);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        if (displayedApps == null) {
            return 0;
        }
        return displayedApps.size();
    }

    @Override
    public long getItemId(int position) {
        var item = displayedApps.get(position);
        var packageName = item.packageName;
        return packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var vh = (AppViewHolder) holder;

        var item = displayedApps.get(position);

        RequestBuilder builder = Glide.with(activity).load((Object) item);
        ImageView iconView = vh.iconView;
        ThinkToggleButton switchButton = vh.toggleButton;
        builder.into(iconView);
        vh.nameView.setText(item.alias);
        if (switchEnabled) {
            // With the switch enabled, only interceptType 1 draws the toggle on, and any other
            // value draws it off.
            if (item.interceptType == 1) {
                switchButton.turnOn(true);
            } else {
                switchButton.turnOff(true);
            }
        } else {
            switchButton.turnOff(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_notification_clean_app, parent, false);
        return new AppViewHolder(view);
    }

    public final class AppViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final ThinkToggleButton toggleButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(io.bidmachine.R.id.iv_app_icon);
            nameView = itemView.findViewById(io.bidmachine.R.id.tv_app_name);
            toggleButton = itemView.findViewById(R.id.sw_intercept);

            // The toggle and the whole row share one onClick, which tells them apart by view id.
            toggleButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            var context = activity;
            var id = v.getId();
            if (id == R.id.sw_intercept) {
                var pos = getBindingAdapterPosition();
                // Taps are dropped without a presenter, while disabled, or when the holder
                // position is -1 or past the end.
                if (presenter == null || !switchEnabled) {
                    return;
                }
                int count = getItemCount();
                if (pos < 0 || count <= pos) {
                    return;
                }
                var item = displayedApps.get(pos);
                // The selected app goes to showDetail on the settings activity's presenter, cast
                // to NotificationDetailView.
                PresentableBaseActivity settingsActivity = presenter.activity;
                Logger logger = TelsaRaSettingsActivity.LOG;
                ((NotificationDetailView) settingsActivity.presenterHolder.getPresenter()).showDetail(item);
                // All rows are rebound afterwards, so toggles are redrawn from the current item
                // state.
                notifyDataSetChanged();
                return;
            }
            // Outside the toggle, a row tap only shows the package name as a toast, and only when
            // debug mode is on in AppPrefs.
            if (AppPrefs.isDebugEnabled(context)) {
                var pos = getBindingAdapterPosition();
                var item = displayedApps.get(pos);
                var packageName = item.packageName;
                Toast.makeText(context, packageName, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
