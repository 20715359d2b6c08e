/*
 * Shows app backups as an expandable list. Each group holds BackupApk items under a header that
 * counts them and says whether they are installed, and each child row shows one backup's icon,
 * name, size, date and version with delete and info actions. An EmptyBackupApkViewModel item
 * renders as a hint row, and a group whose first item is one counts as zero. Taps go through
 * BackupClickListener and DeleteBackupClickListener, which read activityHolder when the tap
 * happens.
 */
package app.manager.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.model.EmptyBackupApkViewModel;
import fancy.lib.appmanager.ui.activity.AppBackupHolder;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

import fancybattery.clean.security.phonemaster.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ui.holder.BaseViewHolder;
import app.ui.holder.SelectableViewHolder;

import app.ui.expandable.ExpandableAdapter2;

import expandable.ExpandableGroup;
import expandable.FlatItem;

import views.ViewInflater;


public final class BackupAppAdapter extends ExpandableAdapter2 {

    public final AppBackupManagerActivity activity;
    /**
     * Read by the click listeners at tap time; while it is null, those taps do nothing.
     */
    public AppBackupHolder activityHolder;

    public BackupAppAdapter(AppBackupManagerActivity activity) {
        super(null);
        this.activity = activity;
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        FlatItem f = this.expandableList.getUnflattenedPosition(position);
        if (f.type == FlatItem.GROUP) {
            return ("group://" + f.groupIndex).hashCode();
        }
        BackupApk apk = (BackupApk) ((ExpandableGroup) this.expandableList.groups.get(f.groupIndex)).items.get(f.childIndex);
        if (apk instanceof EmptyBackupApkViewModel) {
            return ("child://empty/" + f.groupIndex).hashCode();
        } else {
            return apk.apkPath.hashCode();
        }
    }

    @Override
    public BaseViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View childView = ViewInflater.inflate(parent, R.layout.list_item_app_backup_sub, parent, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View groupView = ViewInflater.inflate(parent, R.layout.list_item_app_backup_group, parent, false);
        return new GroupViewHolder(groupView);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupIndex, ExpandableGroup group, int childIndex) {
        final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        BackupApk apk = (BackupApk) group.items.get(childIndex);
        if (apk == null) {
            return;
        }
        // Only the last child shows the bottom space instead of a divider. In a group of three,
        // children 0 and 1 get dividers and child 2 gets the space.
        if (childIndex == group.items.size() - 1) {
            childViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            childViewHolder.divider.setVisibility(View.GONE);
        } else {
            childViewHolder.bottomSpace.setVisibility(View.GONE);
            childViewHolder.divider.setVisibility(View.VISIBLE);
        }

        // A placeholder hides the icon, buttons and text block and shows only its hint.
        if (apk instanceof EmptyBackupApkViewModel) {
            childViewHolder.emptyView.setVisibility(View.VISIBLE);
            childViewHolder.iconView.setVisibility(View.GONE);
            childViewHolder.deleteButton.setVisibility(View.GONE);
            childViewHolder.moreButton.setVisibility(View.GONE);
            childViewHolder.textContainer.setVisibility(View.GONE);
            childViewHolder.emptyTextView.setText(((EmptyBackupApkViewModel) apk).hint);
            childViewHolder.itemView.setOnClickListener(null);
        } else {
            AppCompatActivity activity = this.activity;
            Glide.with(activity)
                    .load(group.items.get(childIndex))
                    .placeholder(R.drawable.ic_vector_default_placeholder)
                    .into(childViewHolder.iconView);
            childViewHolder.emptyView.setVisibility(View.GONE);
            childViewHolder.textContainer.setVisibility(View.VISIBLE);
            childViewHolder.iconView.setVisibility(View.VISIBLE);
            childViewHolder.deleteButton.setVisibility(View.VISIBLE);
            childViewHolder.moreButton.setVisibility(View.VISIBLE);
            childViewHolder.titleView.setText(apk.appName);
            childViewHolder.sizeView.setText(apk.apkSize);
            TextView timeView = childViewHolder.timeView;
            long backupTime = apk.backupTime;
            // The date is formatted on each bind with a year/month/day pattern in the default
            // locale and time zone.
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            calendar.setTimeInMillis(backupTime);
            timeView.setText(dateFormat.format(calendar.getTime()));
            childViewHolder.versionView.setText(apk.versionName);

            // Listeners are set only on real backups; a placeholder row clears the row's click
            // listener from an earlier bind.
            childViewHolder.deleteButton.setOnClickListener(new DeleteBackupClickListener(this, apk));
            childViewHolder.itemView.setOnClickListener(new BackupClickListener(this, apk));
        }
    }

    @Override
    public void onBindGroupViewHolder(SelectableViewHolder holder, int groupIndex, ExpandableGroup group) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // The header is derived from the group's first item, so the group must hold at least one
        // item.
        BackupApk apk = (BackupApk) group.items.get(0);
        if (apk == null) {
            return;
        }
        // For example, three real backups give a count of 3, while a lone placeholder gives 0
        // although the list size is 1.
        int count = (apk instanceof EmptyBackupApkViewModel) ? 0 : group.items.size();
        AppCompatActivity activity = this.activity;
        int textColor = androidx.core.content.ContextCompat.getColor(activity, R.color.th_text_gray);
        // Source type 0 selects the installed title; any other value selects the not-installed
        // title.
        if (apk.sourceType == 0) {
            groupViewHolder.titleView.setText(activity.getResources().getString(R.string.title_backup_installed_apk, count));
        } else {
            groupViewHolder.titleView.setText(activity.getResources().getString(R.string.title_backup_not_installed_apk, count));
        }
        groupViewHolder.titleView.setTextColor(textColor);
        groupViewHolder.arrowView.setColorFilter(textColor);
        // Any running arrow animation is cancelled first; otherwise an animation left over from
        // the holder's earlier use could overwrite the angle set below.
        groupViewHolder.arrowView.animate().cancel();
        // Expanded groups show the arrow at 180 degrees and collapsed ones at 360; the holder's
        // animations end at these same angles.
        if (this.isGroupExpanded(groupIndex)) {
            groupViewHolder.arrowView.setRotation(180);
        } else {
            groupViewHolder.arrowView.setRotation(360);
        }
    }

    public static final class ChildViewHolder extends BaseViewHolder {

        /**
         * These initializers run after super(itemView), so itemView is already set when they look
         * up views.
         */
        public final TextView titleView = this.itemView.findViewById(R.id.tv_title);
        public final TextView sizeView = this.itemView.findViewById(R.id.tv_size);
        public final TextView timeView = this.itemView.findViewById(R.id.tv_time);
        public final TextView versionView = this.itemView.findViewById(R.id.tv_version);
        public final ImageView iconView = this.itemView.findViewById(R.id.iv_icon);
        public final TextView emptyTextView = this.itemView.findViewById(io.bidmachine.R.id.tv_empty);
        public final View deleteButton = this.itemView.findViewById(R.id.btn_delete);
        public final View moreButton = this.itemView.findViewById(R.id.btn_more);
        public final View emptyView = this.itemView.findViewById(R.id.v_empty_view);
        public final View textContainer = this.itemView.findViewById(R.id.text_container);
        public final View bottomSpace = this.itemView.findViewById(R.id.v_bottom_space);
        public final View divider  = this.itemView.findViewById(R.id.divider);

        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class GroupViewHolder extends SelectableViewHolder {

        public final TextView titleView;
        public final ImageView arrowView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
        }

        @Override
        public void onSelected() {
            // Animates over 300 ms to 360 degrees, the angle onBindGroupViewHolder uses for a
            // collapsed group.
            this.arrowView.animate().rotation(360).setDuration(300L).start();
        }

        @Override
        public void onDeselected() {
            // Animates to 180 degrees, the angle used for an expanded group.
            this.arrowView.animate().rotation(180).setDuration(300L).start();
        }
    }
}
