/*
 * Shows stored break-in reports from a database cursor, each row with the captured photo, a
 * relative time and a description of the wrong attempt. The cursor sits in a BreakInReportCursor
 * holder that also carries the column indexes. Binding and getAlertAt both move that shared cursor
 * to the requested position before reading. In selection mode, rows show check boxes and
 * selectedIds maps each chosen alert id to its photo path, which is pushed to
 * BreakInAlertListSelectionUpdater after each change; otherwise a tap opens details and a long
 * press offers deletion.
 */
package applock.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.Logger;
import app.ui.scroll.DisplayUtils;
import applock.data.BreakInReportCursor;
import applock.data.BreakInReportDao;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;
import fancy.lib.applock.ui.activity.BreakInAlertListActivity;
import fancy.lib.applock.ui.activity.BreakInAlertListSelectionUpdater;
import fancybattery.clean.security.phonemaster.R;
import views.ViewInflater;
import database.NotificationCursorHolder;

import java.io.File;
import java.util.HashMap;

public final class BreakInAlertAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.EmptyChecker {

    public static final Logger LOG = Logger.getLogger(BreakInAlertAdapter.class);

    public boolean selectionMode;
    public BreakInAlertListSelectionUpdater listener;
    public BreakInReportCursor alertCursor;
    public HashMap selectedIds;

    /**
     * The current holder must be non-null, since its cursor is compared first. Passing the cursor
     * already held does nothing; a different cursor closes the old holder, wraps the new one and
     * clears the selection so no id from the old result set stays chosen, and then the listener
     * receives the now-empty map.
     */
    public void swapCursor(Cursor cursor) {
        HashMap selection = selectedIds;
        NotificationCursorHolder oldAlertCursor = this.alertCursor;
        // Close old Cursor
        if (oldAlertCursor.cursor != cursor) {
            oldAlertCursor.close();

            BreakInReportCursor newAlertCursor = new BreakInReportCursor(cursor);
            this.alertCursor = newAlertCursor;
            selection.clear();
            BreakInAlertListSelectionUpdater listener = this.listener;
            if (listener != null) {
                listener.updateSelection(selection);
            }
        }
    }

    @Override
    public int getItemCount() {
        NotificationCursorHolder alertCursor = this.alertCursor;
        // A missing holder or a holder with a null cursor both count as zero rows, which also
        // makes isEmpty return true.
        if (alertCursor == null) {
            return 0;
        }
        Cursor cursor = alertCursor.cursor;
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Returns null only when no holder is set; otherwise it moves the cursor to position and
     * copies the timestamp, photo path, locking type, wrong code and package name into a new
     * BreakInReport using the holder's column indexes.
     */
    public BreakInReportDao.BreakInReport getAlertAt(int position) {
        NotificationCursorHolder cursorHolder = this.alertCursor;
        if (cursorHolder == null) {
            return null;
        }
        Cursor cursor = cursorHolder.cursor;
        if (cursor != null) {
            cursor.moveToPosition(position);
        }
        BreakInReportCursor reportCursor = this.alertCursor;
        reportCursor.getClass();
        Cursor c = reportCursor.cursor;
        BreakInReportDao.BreakInReport event = new BreakInReportDao.BreakInReport();
        reportCursor.getId();
        event.timestamp = c.getLong(reportCursor.timestampColumn);
        event.photoPath = c.getString(reportCursor.photoPathColumn);
        event.lockingType = c.getInt(reportCursor.lockingTypeColumn);
        event.wrongAttemptCode = c.getString(reportCursor.wrongAttemptCodeColumn);
        event.packageName = c.getString(reportCursor.packageNameColumn);
        return event;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ViewInflater.inflate(viewGroup, R.layout.list_item_edit_break_in_alert, viewGroup, false);
        return new BreakInAlertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BreakInAlertViewHolder holder = (BreakInAlertViewHolder) viewHolder;
        NotificationCursorHolder cursorHolder = this.alertCursor;
        // The holder is read without a null check, so binding requires swapCursor to have
        // installed a cursor.
        Cursor cursor = cursorHolder.cursor;
        if (cursor != null) {
            cursor.moveToPosition(position);
        }

        BreakInReportCursor reportCursor = this.alertCursor;
        // The id and photo path are stored on the view holder; onClick and onLongClick read them
        // from there.
        holder.alertId = reportCursor.getId();

        TextView error = holder.error;
        ThCheckBox checkBox  = holder.checkBox;

        holder.photoPath = cursor.getString(reportCursor.photoPathColumn);
        File file = new File(holder.photoPath);
        Glide.with(holder.itemView.getContext())
                .load(file)
                .into(holder.photo);

        Context context = holder.itemView.getContext();
        String createTime = DisplayUtils.formatRelativeDateTime(context, cursor.getLong(reportCursor.timestampColumn));
        holder.time.setText(createTime);

        int lockingType = cursor.getInt(reportCursor.lockingTypeColumn);

        // Locking type 1 shows the fixed pattern message, type 2 shows the PIN message with the
        // wrong code filled in, and any other value is logged with the error text left as it was.
        if (lockingType != 1) {
            if (lockingType != 2) {
                LOG.error("Unknown locking type: " + lockingType, null);
            } else {
                error.setText(context.getString(R.string.break_in_alert_attempt_code_pin, cursor.getString(reportCursor.wrongAttemptCodeColumn)));
            }
        } else {
            error.setText(R.string.break_in_alert_attempt_code_pattern);
        }

        // The checked state comes from selectedIds keyed by the boxed alert id, the same key
        // onClick puts and removes.
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(selectedIds.containsKey(holder.alertId));
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public final class BreakInAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public long alertId;
        public String photoPath;

        public final ImageView photo;
        public final TextView time;
        public final TextView error;
        public final ThCheckBox checkBox;

        public BreakInAlertViewHolder(View view) {
            super(view);
            alertId = 0;
            photo = view.findViewById(R.id.iv_break_in_alert);
            time = view.findViewById(R.id.tv_time);
            error = view.findViewById(R.id.tv_error_desc);
            checkBox = (ThCheckBox) view.findViewById(R.id.cb_select);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            HashMap id = selectedIds;
            final BreakInAlertListSelectionUpdater listener = BreakInAlertAdapter.this.listener;
            // With no listener set, taps do nothing in either mode.
            if (listener == null) {
                return;
            }

            // The check box is flipped, the id is added with its photo path or removed, and the
            // row is rebound before the listener gets the whole map. Example: selecting alerts 5
            // and 9 gives {5: path5, 9: path9}, and tapping 5 again leaves {9: path9}.
            if (selectionMode) {
                boolean checked = !checkBox.checked;
                checkBox.setChecked(checked);
                if (!checked) {
                    id.remove(alertId);
                } else {
                    id.put(alertId, photoPath);
                }
                notifyItemChanged(position);
                BreakInAlertAdapter.this.listener.updateSelection(id);
            } else {
                BreakInAlertListActivity activity = listener.activity;
                // The report is fetched through the activity's own adapter, and its time, photo
                // path and package name go to BreakInAlertDetailActivity as the extras time,
                // photo_path and package_name.
                BreakInReportDao.BreakInReport event = activity.alertAdapter.getAlertAt(position);
                if (event != null) {
                    Intent intent = new Intent(activity, BreakInAlertDetailActivity.class);
                    intent.putExtra("time", event.timestamp);
                    intent.putExtra("photo_path", event.photoPath);
                    intent.putExtra("package_name", event.packageName);
                    activity.startActivity(intent);
                } else {
                    BreakInAlertListActivity.LOG12.error("BreakInEvent get from adapter is null.", null);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getBindingAdapterPosition();
            BreakInAlertListSelectionUpdater listener = BreakInAlertAdapter.this.listener;
            // Returning true consumes the long press in every case, including when there is no
            // listener or selection mode is on, so no ordinary click follows it.
            if (listener == null || selectionMode) {
                return true;
            }
            long id = alertId;
            BreakInAlertListActivity activity = listener.activity;
            BreakInReportDao.BreakInReport event = activity.alertAdapter.getAlertAt(position);
            if (event != null) {
                String path = event.photoPath;
                // The confirmation dialog gets the alert id, its adapter position and its photo
                // path as arguments, and is shown under the tag
                // DeleteOneAlertConfirmDialogFragment.
                BreakInAlertListActivity.DeleteAlertDialog dialog = new BreakInAlertListActivity.DeleteAlertDialog();
                Bundle args = new Bundle();
                args.putLong("alert_id", id);
                args.putInt("position", position);
                args.putString("photo_path", path);
                dialog.setArguments(args);
                activity.dialogHelper.showDialog(dialog, "DeleteOneAlertConfirmDialogFragment");
            } else {
                BreakInAlertListActivity.LOG12.error("BreakInEvent get from adapter is null.", null);
            }
            return true;
        }
    }
}
