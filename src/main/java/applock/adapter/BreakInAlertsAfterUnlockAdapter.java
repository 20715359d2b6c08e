/*
 * Lists the break-in alerts shown after an unlock, each row with the photo, the app icon, a
 * description naming the app and a relative time. AlertData supplies the alerts and a hasMore
 * flag; when the flag is set, one extra trailing row is appended that opens the full alert list.
 * Binding reads the context field without a null check, while clicks reach the hosting activity
 * through ActivityRef and do nothing when it is null.
 */
package applock.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils2;
import app.ui.scroll.DisplayUtils;
import com.bumptech.glide.Glide;
import lockmodel.AppInfo;
import lockmodel.BreakInAlertItem;
import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;
import fancy.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import fancybattery.clean.security.phonemaster.R;
import views.ViewInflater;

import java.io.File;
import java.util.ArrayList;

public final class BreakInAlertsAfterUnlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BreakInAlertsAfterUnlockActivity.ActivityRef activity;
    public BreakInAlertsAfterUnlockActivity context;
    public AlertData data;

    public BreakInAlertsAfterUnlockAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;

        // Only alert rows are bound; the check-more row shows no per-item data.
        if (holder instanceof AlertDetailViewHolder) {
            AlertDetailViewHolder viewHolder = (AlertDetailViewHolder) holder;
            BreakInAlertItem breakInAlert = (BreakInAlertItem) data.alerts.get(position);
            String appName = breakInAlert.appLabel;
            // An empty or null label falls back to the text app.
            if (TextUtils.isEmpty(appName)) {
                appName = "app";
            }

            // The label is HTML-escaped before it goes into the string resource, because
            // Html.fromHtml parses the result and a label such as A<B would otherwise be read as
            // markup.
            viewHolder.desc.setText(Html.fromHtml(context.getString(R.string.break_in_alert_tip, TextUtils.htmlEncode(appName))));
            String time = DisplayUtils.formatRelativeDateTime(context, breakInAlert.timestamp);
            viewHolder.time.setText(time);
            // Both images load with the application context, and the app icon is loaded by giving
            // Glide a new AppInfo built from the alert's package.
            Glide.with(context.getApplicationContext())
                    .load(new File(breakInAlert.photoPath))
                    .into(viewHolder.photo);
            Glide.with(context.getApplicationContext())
                    .load(new AppInfo(breakInAlert.packageName))
                    .into(viewHolder.appIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = ViewInflater.inflate(parent, R.layout.list_item_break_in_check_more, parent, false);
            return new CheckMoreViewHolder(view);
        } else {
            View view = ViewInflater.inflate(parent, R.layout.list_item_break_in_alert_detail, parent, false);
            return new AlertDetailViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the trailing check-more row, which exists only when hasMore is set;
        // every other position is an alert row of type 0. data must be non-null here, since it is
        // read without a check.
        if (data.hasMore && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override public int getItemCount() {
        BreakInAlertsAfterUnlockAdapter.AlertData alertData = data;
        // With no data or no alerts the list is empty even if hasMore is set; otherwise hasMore
        // adds one row. Example: three alerts with hasMore give 4 rows, and position 3 becomes the
        // check-more row.
        if (alertData == null || CollectionUtils2.isEmpty(alertData.alerts)) {
            return 0;
        } else {
            return alertData.hasMore ? alertData.alerts.size() + 1 : alertData.alerts.size();
        }
    }

    public final class CheckMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckMoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            BreakInAlertsAfterUnlockActivity.ActivityRef ref = activity;
            if  (ref != null) {
                BreakInAlertsAfterUnlockActivity act = ref.activity;
                // Opens BreakInAlertListActivity and finishes the current screen, so going back
                // does not return here.
                act.startActivity(new Intent(act, BreakInAlertListActivity.class));
                act.finish();
            }
        }
    }

    public final class AlertDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView appIcon;
        public final ImageView photo;
        public final TextView desc;
        public final TextView time;

        public AlertDetailViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(io.bidmachine.R.id.iv_app_icon);
            photo = itemView.findViewById(R.id.riv_break_in_alert);
            desc = itemView.findViewById(R.id.tv_desc);
            time = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            int position = getBindingAdapterPosition();
            BreakInAlertsAfterUnlockActivity.ActivityRef act = activity;
            if (act == null) {
                return;
            }
            // Alert rows come before the check-more row, so the adapter position indexes alerts
            // directly.
            BreakInAlertItem alert = (BreakInAlertItem) data.alerts.get(position);
            Context context = act.activity;
            Intent intent = new Intent(context, BreakInAlertDetailActivity.class);
            intent.putExtra("photo_path", alert.photoPath);
            intent.putExtra("time", alert.timestamp);
            intent.putExtra("package_name", alert.packageName);
            context.startActivity(intent);
        }
    }

    /**
     * hasMore starts false, so an AlertData built without setting it shows no check-more row.
     */
    public static final class AlertData {
        public ArrayList alerts;
        public boolean hasMore;

        public AlertData() {
            hasMore = false;
        }
    }
}
