/*
 * Feeds a RecyclerView of captured junk notifications, optionally topped by one sample row at
 * position 0. While the sample row is shown, each later adapter position maps to items[position -
 * 1], and counting, ids, binding and click handling all apply that same shift. Tapping a row opens
 * a NotificationDetailSheet for it. Swipes from MoveCallback arrive through onItemClick, which
 * either dismisses the sample row for good through shared preferences or hands the item to the
 * activity's presenter. Taps and swipes are ignored while listener is null.
 */
package app.norvodex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import fancybattery.clean.security.phonemaster.R;

import app.ui3.DateFormatter;

import views.ViewInflater;

import java.util.List;
import java.util.Objects;

public final class JunkNotificationAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MoveCallback.ItemMoveListener {

    /**
     * Source of shared preferences, strings and the presenter, and host for the detail sheets.
     */
    public final TelsaRaMainActivity activity;
    public Listener listener;

    /** Told when a notification row is tapped. */
    public interface Listener {
        void onItemClicked(JunkNotificationInfo info);
    }

    /**
     * Notifications to list. Null counts as no items, but it must be set before any item row is
     * bound or clicked.
     */
    public List<JunkNotificationInfo> items;
    /**
     * Whether the sample row occupies position 0. Change it only through setSampleVisible so
     * RecyclerView is told.
     */
    public boolean sampleVisible;
    public JunkNotificationAdapter(
            TelsaRaMainActivity activity) {
        this.activity = activity;
        // Stable ids let RecyclerView match rows across changes, so getItemId must return the same
        // id for the same row.
        setHasStableIds(true);
    }

    public void setSampleVisible(boolean sampleVisible) {
        // The early return keeps each insert or remove notice paired with a real count change. A
        // repeated call would otherwise report a row that does not exist or was already added.
        if (this.sampleVisible == sampleVisible) {
            return;
        }
        this.sampleVisible = sampleVisible;
        if (sampleVisible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items plus the sample row give 4. A null list gives 0, or 1 with the sample
        // row.
        var count = 0;
        if (items == null) {
            if (sampleVisible) {
                count++;
            }
        } else {
            count += items.size();
            if (sampleVisible) {
                count++;
            }
        }
        return count;
    }

    /**
     * Ids are the hash of the item's type, post time, title and channel id, so items of the same type get distinct ids.
     * Items must be non-null whenever an item row is asked for.
     */
    @Override
    public long getItemId(int position) {
        if (!sampleVisible) {
            var item = items.get(position);
            return Objects.hash(item.type, item.postTime, item.title, item.channelId);
        } else if (position != 0) {
            var index = position - 1;
            var item = items.get(index);
            return Objects.hash(item.type, item.postTime, item.title, item.channelId);
        } else {
            // The sample row's id is the hash of a stored string, which stays at the default when
            // preferences are unavailable or the key is missing.
            var storedHash = "";
            SharedPreferences prefs = activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            if (prefs != null) {
                storedHash = prefs.getString("info_open_success_hash", "");
            }
            return storedHash.hashCode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the sample row and 0 an ordinary notification. onCreateViewHolder and
        // onBindViewHolder switch on the same values.
        if (sampleVisible && position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var viewType = getItemViewType(position);
        if (viewType == 1) {
            var vh = (SampleViewHolder) holder;
            // When the sample row is the only row, its divider line is hidden.
            if (getItemCount() <= 1) {
                vh.bottomLine.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == 0) {
            var vh = (JunkViewHolder) holder;

            // Example: with the sample row shown, position 2 binds items[1].
            var itemPos = sampleVisible ? position - 1 : position;
            var item = items.get(itemPos);

            var titleView = vh.titleView;
            var bottomLine = vh.bottomLine;
            var iconView = vh.iconView;
            var descView = vh.descView;

            titleView.setSingleLine(true);

            // Glide is given the notification info object itself as the model for the icon.
            Glide.with(iconView.getContext())
                    .load(item)
                    .into(iconView);

            titleView.setText(item.title);

            final var channelId = item.channelId;
            // The channel id doubles as the description. Without one, the view is taken out of
            // layout with GONE instead of being left blank.
            if (!TextUtils.isEmpty(channelId)) {
                descView.setText(channelId);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setText(null);
                descView.setVisibility(View.GONE);
            }
            // Post time is shown relative to now, formatted with the activity as context.
            vh.timeView.setText(DateFormatter.formatRelativeTime(activity, item.postTime));

            // Both branches set visibility because holders are recycled, so a line hidden for a
            // single row must be shown again later.
            if (getItemCount() <= 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = ViewInflater.inflate(parent, R.layout.list_item_junk_notification_sample, parent, false);
            return new SampleViewHolder(view);
        }

        View view = ViewInflater.inflate(parent, R.layout.list_item_junk_notification, parent, false);
        return new JunkViewHolder(view);
    }

    /**
     * Item clicks are ignored until listener is set.
     */
    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            var viewType = getItemViewType(position);
            if (viewType == 1) {
                // sample row: remember that it was dismissed and hide it
                // Dismissing the sample row is persisted first, so it stays hidden on later
                // launches, then removed through the activity's adapter.
                SharedPreferences prefs = activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    editor.putBoolean("show_open_success_in_list", false);
                    editor.apply();
                }
                activity.adapter.setSampleVisible(false);
                return;
            } else if (viewType == 0) {
                // A swipe can report -1 for an unbound holder. After the sample shift it becomes
                // -1 or -2, and the check below drops it. Example: swiping position 3 with the
                // sample row shown passes items[2] to the presenter.
                if (sampleVisible) {
                    position--;
                }
                if (position >= 0) {
                    JunkNotificationInfo item = items.get(position);
                    activity.presenterHolder.getPresenter().showJunkNotification(item);
                }
            }
        }
    }

    @Override
    public void onMove(int oldPosition, int newPosition) {

    }

    /**
     * Row holder for a notification. A tap opens its detail sheet.
     */
    public final class JunkViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final ImageView iconView;
        public final TextView descView;
        public final TextView timeView;
        public final View bottomLine;

        public JunkViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(io.bidmachine.R.id.iv_app_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            timeView = itemView.findViewById(R.id.tv_time);
            bottomLine = itemView.findViewById(R.id.v_bot_line);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition gives -1 once the holder is unbound, so the bounds check
            // below rejects stale taps before the sample shift.
            var pos = getBindingAdapterPosition();
            if (listener == null) {
                return;
            }
            if (pos < 0 || getItemCount() <= pos) {
                return;
            }
            if (sampleVisible) {
                pos--;
            }
            if (pos >= 0) {
                JunkNotificationInfo item = items.get(pos);
                TelsaRaMainActivity.NotificationDetailSheet dialog =
                        new TelsaRaMainActivity.NotificationDetailSheet();
                Bundle bundle = new Bundle();
                // The info is passed as a Parcelable argument under notification_info, the same
                // key the sample row uses.
                bundle.putParcelable("notification_info", item);
                dialog.setArguments(bundle);
                dialog.showDialog(activity, "NotificationInfoDialogFragment");
            }
        }
    }

    /**
     * Holder for the sample row. A tap shows a detail sheet describing this app itself.
     */
    public final class SampleViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View bottomLine;

        public SampleViewHolder(View itemView) {
            super(itemView);
            bottomLine = itemView.findViewById(R.id.v_bot_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Builds a one-off notification info for this app's own package. It has type -1,
                // the current time and a localized title, and is shown in the same sheet as a real
                // item.
                JunkNotificationInfo info = new JunkNotificationInfo(activity.getPackageName());
                info.type = -1;
                info.postTime = System.currentTimeMillis();
                info.title = activity.getString(R.string.desc_title_open_noti_clean_success);
                TelsaRaMainActivity.NotificationDetailSheet dialog =
                        new TelsaRaMainActivity.NotificationDetailSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("notification_info", info);
                dialog.setArguments(bundle);
                dialog.showDialog(activity, "NotificationInfoDialogFragment");
            }
        }
    }
}
