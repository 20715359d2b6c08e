/*
 * Lists break-in alerts from a Cursor held by BreakInAlertAdapter, with BreakInAlertListPresenter
 * attached through the binding annotation. onCreate sets up the title bar, the edit title bar and
 * the adapter, then calls the presenter's onScanStart. Results come back through showCursor,
 * showFileCursor, updateFileCursor and clearFileList. Each of these swaps the adapter's cursor and
 * adjusts the edit menu item; all but showCursor also leave edit mode. Edit mode switches the
 * adapter's selection mode and swaps the two title bars. The two confirmation dialogs pass the
 * user's deletion choice back to the presenter.
 */
package fancy.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.dialog.ThinkDialog.ThinkDialogBuilder;
import com.welvelix.common.ui.dialog.ThinkDialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.presenter.BreakInAlertListPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.applock.listener.BreakInAlertListClickListener;
import app.applock.listener.BreakInAlertListFinishListener;
import app.applock.listener.BreakInAlertListRefreshListener;
import app.applock.listener.BreakInAlertListSettingListener;
import app.applock.listener.BreakInAlertSelectAllClickListener;

import antivirus.view.FileCursorView;
import antivirus.view.ScanProgressView;

import app.core2.Logger;
import app.presenter.binding.PresenterBindingAnnotation;
import presenter2.PresenterHolder;
import applock.adapter.BreakInAlertAdapter;
import applock.data.BreakInReportCursor;

import java.util.ArrayList;
import java.util.HashMap;

@PresenterBindingAnnotation(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends AppLockSecureBaseActivity<ScanProgressView> implements FileCursorView {

    public static final Logger LOG12 = Logger.fromClass(BreakInAlertListActivity.class);
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#92BAF7");
    /**
     * Shown in place of titleBar while edit mode is on; setEditMode keeps exactly one of the two
     * visible.
     */
    public ViewGroup editTitleBar;
    public TextView selectedCountView;
    public PartialCheckBox selectCheckBox;
    public ImageView deleteButton;
    public TitleBar titleBar;
    /**
     * Starts hidden and is made visible only by showCursor when the list has rows; the other
     * callbacks can only hide it.
     */
    public TitleBar.MenuItem editMenuItem;
    /**
     * Owns the current cursor, the selection map selectedIds and the selectionMode flag that edit
     * mode drives.
     */
    public BreakInAlertAdapter alertAdapter;

    /**
     * The positive button compares the selection size with the item count: 5 of 5 selected calls
     * onScanStop, while 3 of 5 calls showSummary with the selection map.
     */
    public static class ClearAlertsDialog extends ThinkDialogFragment<BreakInAlertListActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_clear_break_in_alerts);
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The dialog must be hosted by BreakInAlertListActivity, or this cast fails.
                    BreakInAlertListActivity activity = (BreakInAlertListActivity) ClearAlertsDialog.this.getActivity();
                    PresenterHolder<ScanProgressView> presenterHolder = activity.presenter;
                    // Everything selected: clear all alerts instead of deleting them one by one
                    if (activity.alertAdapter.selectedIds.size() == activity.alertAdapter.getItemCount()) {
                        presenterHolder.getPresenter().onScanStop();
                    } else {
                        presenterHolder.getPresenter().showSummary(activity.alertAdapter.selectedIds);
                    }
                }
            }, true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * The positive button forwards position, alert_id and photo_path from the fragment arguments
     * to showProgressUpdate. Missing keys give 0, 0 and null, and with no arguments bundle at all
     * getArguments returns null and the call throws.
     */
    public static class DeleteAlertDialog extends ThinkDialogFragment<BreakInAlertListActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_delete_break_in_alert);
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Fragment fragment = DeleteAlertDialog.this;
                    Bundle arguments = fragment.getArguments();
                    ((BreakInAlertListActivity) fragment.getActivity()).presenter.getPresenter().showProgressUpdate(arguments.getInt("position", 0), arguments.getLong("alert_id", 0), arguments.getString("photo_path"));
                }
            }, true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            return builder.create();
        }
    }

    @Override
    public void showFileCursor(Cursor cursor) {
        this.alertAdapter.swapCursor(cursor);
        this.alertAdapter.notifyDataSetChanged();
        if (cursor.getCount() <= 0 && this.editMenuItem != null) {
            this.editMenuItem.visible = false;
            this.titleBar.refreshMenuItems();
        }
        setEditMode(false);
    }

    @Override
    public void clearFileList() {
        this.alertAdapter.swapCursor(null);
        this.alertAdapter.notifyDataSetChanged();
        if (this.editMenuItem != null) {
            this.editMenuItem.visible = false;
            this.titleBar.refreshMenuItems();
        }
        setEditMode(false);
    }

    @Override
    public void updateFileCursor(Cursor cursor, int position) {
        this.alertAdapter.swapCursor(cursor);
        this.alertAdapter.notifyItemRemoved(position);
        if (cursor.getCount() <= 0 && this.editMenuItem != null) {
            this.editMenuItem.visible = false;
            this.titleBar.refreshMenuItems();
        }
        setEditMode(false);
    }

    /**
     * Clears the selection on both entering and leaving edit mode. It then passes the now-empty
     * map to the selection listener so the count and select-all views can reset before the title
     * bars swap.
     */
    public final void setEditMode(boolean editMode) {
        BreakInAlertAdapter alertAdapter = this.alertAdapter;
        HashMap map = alertAdapter.selectedIds;
        map.clear();
        alertAdapter.selectionMode = editMode;
        alertAdapter.notifyDataSetChanged();
        BreakInAlertListSelectionUpdater breakInAlertListSelectionListener = alertAdapter.listener;
        if (breakInAlertListSelectionListener != null) {
            breakInAlertListSelectionListener.updateSelection(map);
        }
        if (editMode) {
            this.titleBar.setVisibility(8);
            this.editTitleBar.setVisibility(0);
            return;
        }
        this.titleBar.setVisibility(0);
        this.editTitleBar.setVisibility(8);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alert_list_edit);
        ArrayList<TitleBar.MenuItem> titleMenuItems = new ArrayList<>();
        TitleBar.MenuItem editItem = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_edit), new TitleBar.MenuText(R.string.edit), new BreakInAlertListRefreshListener(this));
        this.editMenuItem = editItem;
        // Hidden until showCursor finds at least one row.
        editItem.visible = false;
        titleMenuItems.add(this.editMenuItem);
        titleMenuItems.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_setting), new TitleBar.MenuText(io.bidmachine.R.string.settings), new BreakInAlertListSettingListener(this)));
        this.titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure conf = this.titleBar.getConfigure();
        conf.setMenuItems(titleMenuItems);
        conf.setTitle(R.string.title_break_in_alerts);
        conf.setBackClickListener(new BreakInAlertListFinishListener(this));
        conf.apply();
        ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.trv_break_in_alerts);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.ll_empty_view));
        this.alertAdapter = new BreakInAlertAdapter();
        BreakInAlertListSelectionUpdater listSelectionUpdater = new BreakInAlertListSelectionUpdater(this);
        BreakInAlertAdapter breakInAlertAdapter = this.alertAdapter;
        breakInAlertAdapter.selectionMode = false;
        breakInAlertAdapter.selectedIds = new HashMap<>();
        // The adapter begins with a BreakInReportCursor built from null and 0, so it holds a
        // cursor object before the first load arrives.
        breakInAlertAdapter.alertCursor = new BreakInReportCursor(null, 0);
        breakInAlertAdapter = this.alertAdapter;
        breakInAlertAdapter.listener = listSelectionUpdater;
        recyclerView.setAdapter(breakInAlertAdapter);
        this.editTitleBar = (ViewGroup) findViewById(R.id.rl_edit_title_bar);
        findViewById(R.id.iv_turn_off_edit).setOnClickListener(new BreakInAlertListClickListener(this));
        this.deleteButton = (ImageView) findViewById(R.id.iv_delete);
        // Tapping delete goes through DeleteConfirmClickListener, built with this activity.
        this.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
        this.selectedCountView = (TextView) findViewById(R.id.tv_selected_count);
        this.selectCheckBox = (PartialCheckBox) findViewById(R.id.cb_select);
        this.selectCheckBox.setCheckState(2);
        this.selectCheckBox.setOnClickListener(new BreakInAlertSelectAllClickListener(this));
        // Starts the presenter's loading, which later arrives through one of the cursor callbacks.
        this.presenter.getPresenter().onScanStart();
    }

    @Override
    public void onDestroy() {
        // Detaches the cursor from the adapter before the activity is torn down.
        this.alertAdapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public void showCursor(Cursor cursor) {
        this.alertAdapter.swapCursor(cursor);
        this.alertAdapter.notifyDataSetChanged();
        this.editMenuItem.visible = this.alertAdapter.getItemCount() > 0;
        this.titleBar.refreshMenuItems();
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first before closing the screen
        if (this.alertAdapter.selectionMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
