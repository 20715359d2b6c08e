/*
 * Shows protected apps as a grid, with an optional header row at position 0. View type 0 is the
 * header and type 1 an app cell, so with a header every app index is shifted by one. The header's
 * action button sends headerInfo to the host fragment's presenter through showThreatDetail.
 * Tapping or long-pressing an app opens AppItemOptionsDialog for its package on the host
 * AppLockMainActivity. isEmpty lets ThinkRecyclerView treat the list as empty only when it is not
 * loading and has no rows.
 */
package applock.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import antivirus.view.ThreatDetailView;
import lockmodel.AppInfo;
import app.ui.applock.AppLockAppListFragment.HostFragmentRef;
import views.ViewInflater;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.applock.ui.activity.AppLockMainActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

public final class ProtectedAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public FragmentActivity activity;
    /**
     * A null list counts as zero apps in getItemCount.
     */
    public List<AppInfo> apps;
    /**
     * When true, row 0 is the header and headerInfo must be set before binding.
     */
    public boolean hasHeader;
    public HostFragmentRef host;
    public HeaderItem headerInfo;
    /**
     * While true, isEmpty reports false even with no rows.
     */
    public boolean loading;

    @Override
    public final int getItemCount() {
        if (this.hasHeader) {
            if (this.apps == null) {
                return 1;
            }
            return this.apps.size() + 1;
        } else if (this.apps == null) {
            return 0;
        } else {
            return this.apps.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only row 0, and only when hasHeader is true, is the header type.
        return this.hasHeader && position == 0 ? 0 : 1;
    }

    @Override
    public final long getItemId(int position) {
        // The header gets a fixed id; each app cell uses its package name's hashCode, so ids
        // follow the app rather than its position.
        if (getItemViewType(position) == 0) {
            return -2137403731;
        }
        // With a header, position 1 maps to apps[0].
        return this.apps.get(this.hasHeader ? position - 1 : position).packageName.hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates an app cell; any other type inflates the header.
        if (viewType == 1) {
            return new ProtectedAppHolder(ViewInflater.inflate(parent,
                    R.layout.grid_item_applock_protected_app, parent, false));
        }
        return new HeaderHolder(ViewInflater.inflate(parent,
                R.layout.view_applock_items_header, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FragmentActivity activity = this.activity;
        if (this.getItemViewType(position) == 1) {
            AppInfo appInfo = this.apps.get(this.hasHeader ? position - 1 : position);
            final ProtectedAppHolder protectedAppHolder = (ProtectedAppHolder) holder;
            // The default app icon stands in until Glide loads the icon for this AppInfo.
            Glide.with(activity)
                    .load(appInfo)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(protectedAppHolder.iconView);
            TextView textView = protectedAppHolder.nameView;
            // The label is loaded before it is read.
            appInfo.loadLabel(activity);
            textView.setText(appInfo.label);
            return;
        }
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.iconView.setImageResource(this.headerInfo.icon);
        headerHolder.titleView.setText(this.headerInfo.title);
        headerHolder.actionButton.setText(this.headerInfo.subtitle);
    }

    @Override
    public final boolean isEmpty() {
        // Rows include the header, so with hasHeader set the list is never reported empty.
        return !this.loading && this.getItemCount() <= 0;
    }

    public final class HeaderHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView iconView;
        public final Button actionButton;

        public HeaderHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.titleView = (TextView) v.findViewById(R.id.tv_title);
            this.actionButton = (Button) v.findViewById(R.id.btn_action);
            this.actionButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            HostFragmentRef host = ProtectedAppsAdapter.this.host;
            // With no host fragment the button click is ignored.
            if (host != null) {
                HeaderItem headerInfo = ProtectedAppsAdapter.this.headerInfo;
                ((ThreatDetailView) host.fragment.presenterHolder.getPresenter()).showThreatDetail(headerInfo);
            }
        }
    }

    /**
     * Positions come from app cells, so the same header shift used in binding turns a position
     * into an index in apps.
     */
    public static void openAppMenu(ProtectedAppsAdapter protectedAppsAdapter, int position) {
        // getBindingAdapterPosition gives -1 for a holder that is not bound, and such clicks stop
        // here.
        if (position >= 0) {
            if (position < protectedAppsAdapter.getItemCount()) {
                AppInfo appInfo = protectedAppsAdapter.apps.get(protectedAppsAdapter.hasHeader ? position - 1 : position);
                HostFragmentRef host = protectedAppsAdapter.host;
                if (host != null) {
                    FragmentActivity hostActivity = host.fragment.getActivity();
                    if (hostActivity != null) {
                        // The host fragment's activity is cast to AppLockMainActivity, so this
                        // works only when that activity hosts the fragment.
                        AppLockMainActivity mainActivity = (AppLockMainActivity) hostActivity;
                        String packageName = appInfo.packageName;

                        Bundle bundle = new Bundle();
                        // The dialog gets the package name in its arguments under the key
                        // "packageName".
                        bundle.putString("packageName", packageName);
                        AppLockMainActivity.AppItemOptionsDialog dialog = new AppLockMainActivity.AppItemOptionsDialog();
                        dialog.setArguments(bundle);
                        dialog.show(mainActivity, "AppMenuDialogFragment");
                    }

                }
            }
        }
    }

    public final class ProtectedAppHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public final TextView nameView;
        public final ImageView iconView;

        public ProtectedAppHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_app_icon_inGrid);
            this.nameView = (TextView) v.findViewById(R.id.tv_app_name_inGrid);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            ProtectedAppsAdapter.openAppMenu(ProtectedAppsAdapter.this, this.getBindingAdapterPosition());
        }

        @Override
        public final boolean onLongClick(View v) {
            // Returning true consumes the long press, so the normal click does not also open the
            // menu.
            ProtectedAppsAdapter.openAppMenu(ProtectedAppsAdapter.this, this.getBindingAdapterPosition());
            return true;
        }
    }

}
