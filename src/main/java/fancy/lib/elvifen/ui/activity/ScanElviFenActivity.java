/*
 * Screen that scans storage for large files, shows a preparing animation, then lists results with
 * type, size and age filters and a delete button labelled with the selected total. The bound
 * presenter runs scans and deletions and calls back showScanStart, showScanComplete and
 * showDeleteComplete, which drive setScanState, refill the adapter's lists and refresh the delete
 * button. Nested dialog fragments handle filter choice, delete confirmation, per-file selection
 * and file details, taking a parceled FileInfo and position from their arguments. Closing the
 * screen goes through an interstitial request, and each fresh creation records in preferences that
 * the screen was entered and when.
 */
package fancy.lib.elvifen.ui.activity;

import app.elvifen.list.ElviFenAdapter;

import adtype.AdType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import callback.DefaultInterstitialCallback;

import com.facebook.appevents.o0_2;
import com.ironsource.vk_2;
import com.welvelix.common.ui.dialog.ThDialog.ThinkDialogBuilder;
import com.welvelix.common.ui.dialog.ThDialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.BigFilesScanPresenter;
import bigfilesui.ScanElviFenView;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.elvifen.ui.presenter.ScanElviFenPresenter;
import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.view.ScanAnimationView;

import fancybattery.clean.security.phonemaster.R;

import app.servicestarter.ByteFormatter;

import app.common.InterstitialUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.listener.ActionClickListener;
import app.listener.ConfirmDeleteClickListener;
import app.listener.DeleteElviFenClickListener;
import app.listener.DispatchRunnable;
import app.listener.FileTypeSelectListener;
import app.listener.FilterDialogClickListener;
import app.listener.FilterDialogOrFinishClickListener;
import app.listener.FinishClickListener;
import app.listener.OpenFileClickListener;
import app.listener.RemoveFileClickListener;
import app.listener.SizeCategoryClickListener;
import app.listener.TimeOrRenameClickListener;

import app.core2.Logger;

import ads3.AdHost;
import ads3.AdMediationManager;

import app.presenter.binding.PresenterBindingAnnotation;

import app.selection.SelectableAdapter;

import app.ui.scroll.DisplayUtils;

/**
 * The annotation binds ScanElviFenPresenter, reached through presenter.getPresenter().
 */
@PresenterBindingAnnotation(ScanElviFenPresenter.class)
public class ScanElviFenActivity extends BaseScanActivity<BigFilesScanPresenter> implements
        ScanElviFenView, AdHost {

    public static final Logger LOG15 = new Logger("ScanElviFenActivity");
    private static final String PREF_NAME = "big_files";
    private static final String KEY_HAS_ENTERED = "has_entered_big_files";
    private static final String KEY_LAST_ENTERED_TIME = "last_entered_big_files_time";
    private static final String KEY_FILTER_TYPE = "filter_type";
    private static final String KEY_FILE_INFO = "key_file_info";
    private static final String KEY_ADAPTER_POSITION = "key_adapter_position";
    /**
     * Filter kinds passed to FilterDialog.newInstance; each selects a label list, title and click
     * listener there.
     */
    private static final int FILTER_TYPE = 0;
    private static final int FILTER_SIZE = 1;
    private static final int FILTER_TIME = 2;
    /**
     * Scan view states for setScanState; any other value shows the result list and delete button.
     */
    private static final int STATE_PREPARING = 1;
    private static final int STATE_COMPLETE = 2;
    /**
     * Timing for the completion transition; showScanComplete traces how these combine with the
     * scan's elapsed time.
     */
    private static final int MINIMUM_COMPLETE_DELAY_MS = 4000;
    private static final int COMPLETE_DELAY_MS = 4200;
    private static final int BUSY_COMPLETE_DELAY_MS = 200;

    public View preparingView;
    public TextView typeTextView;
    public TextView sizeTextView;
    public TextView timeTextView;
    public ThinkRecyclerView fileListView;
    public Button deleteButton;
    public ElviFenAdapter adapter;
    /**
     * Current filter and sort choices, both starting at 0, passed to the presenter on each
     * startScan.
     */
    public int filterType = 0;
    public int sortType = 0;
    /**
     * Starts at 0, which matches neither state constant, so the first
     * setScanState(STATE_PREPARING) isn't skipped by the equality check.
     */
    public int scanState;
    /**
     * Cleared by the first showScanComplete, so later results only refill the list without
     * replaying the completion transition, and showScanStart then does nothing.
     */
    public boolean shouldShowResult = true;
    public ScanAnimationView preparingScanView;
    public View scanView;
    public Handler handler;

    public final com.facebook.internal.f_2 selectionListener = new com.facebook.internal.f_2(this);

    public final AdapterListener toggleListener = new AdapterListener();

    /**
     * Lets the file list open a file's info dialog on this screen.
     */
    public final class AdapterListener {
        public final ScanElviFenActivity activity = ScanElviFenActivity.this;
    }

    /**
     * 当前扫描状态：准备、完成、扫描中
     * @param state 当前要设置的状态
     */
    public final void setScanState(int state) {
        // Setting the current state again returns early, so the preparing animation isn't
        // restarted.
        if (scanState == state) {
            return;
        }
        scanState = state;
        if (state == STATE_PREPARING) {
            preparingView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.GONE);
            preparingScanView.startAnimation();
        } else if (state == STATE_COMPLETE) {
            preparingScanView.cancelAnimations();
            preparingView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            // In the complete state the list and button stay hidden but keep their layout space
            // until another state shows them.
            deleteButton.setVisibility(View.INVISIBLE);
            fileListView.setVisibility(View.INVISIBLE);
        } else {
            preparingView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.VISIBLE);
        }
    }

    public final void updateDeleteButton() {
        long totalSelectedSize;
        // The total sums the sizes in selectedFiles; two selected files of 30 MB and 20 MB put a
        // formatted 50 MB into the label, while a zero total disables the button and restores the
        // plain delete text.
        if (adapter.visibleFiles == null) {
            totalSelectedSize = 0;
        } else {
            totalSelectedSize = 0;
            for (FileInfo fileInfo : adapter.selectedFiles) {
                totalSelectedSize += fileInfo.size;
            }
        }
        if (totalSelectedSize > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.text_btn_delete_size, ByteFormatter.formatSize(1, totalSelectedSize)));
            return;
        }
        deleteButton.setEnabled(false);
        deleteButton.setText(getString(R.string.delete));
    }

    /**
     * 开启扫描
     */
    @Override
    public final void startScan() {
        presenter.getPresenter().startScan(filterType, sortType);
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final int getScanType() {
        return R.string.title_big_files;
    }

    @Override
    public final void showScanStart() {
        if (isFinishing() || !shouldShowResult) {
            return;
        }
        setScanState(STATE_PREPARING);
    }

    @Override
    public final void showScanComplete(List<FileInfo> fileInfos) {
        if (shouldShowResult) {
            LOG15.debug("==> showScanComplete");
            // Example: if the scan took 1500 ms, timeRemain is 2500, so one task runs at 2500 ms
            // and another at 2700 ms (4200 minus 1500), keeping the animation on screen for at
            // least 4 seconds. If it took 5000 ms, the complete state is set at once and a
            // follow-up task runs 200 ms later.
            long elapsedRealtime = SystemClock.elapsedRealtime() - startTime;
            long timeRemain = MINIMUM_COMPLETE_DELAY_MS - elapsedRealtime;
            if (timeRemain <= 0) {
                setScanState(STATE_COMPLETE);
                handler.postDelayed(new DispatchRunnable(this, 0), BUSY_COMPLETE_DELAY_MS);
            } else {
                handler.postDelayed(new o0_2(this, 1),
                        timeRemain);
                handler.postDelayed(new vk_2(this, 1),
                        COMPLETE_DELAY_MS - elapsedRealtime);
            }
            shouldShowResult = false;
        }
        // The lists are replaced even when the transition was already shown; visibleFiles starts
        // as a copy of files, so reapplying the current filter narrows the copy and leaves the
        // full list intact.
        adapter.files = fileInfos;
        adapter.visibleFiles = new ArrayList<>(adapter.files);
        adapter.setFilterType(adapter.filterType);
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    public final void showDeleteComplete() {
        // Deleted selections are removed from both the visible copy and the full list; the
        // selection set is cleared only when the full list had entries, and the button then
        // recomputes its total from what remains.
        HashSet<FileInfo> selectedFiles = adapter.selectedFiles;
        ArrayList<FileInfo> shownFiles = adapter.visibleFiles;
        if (shownFiles != null && !shownFiles.isEmpty()) {
            shownFiles.removeAll(selectedFiles);
        }
        List<FileInfo> allFiles = adapter.files;
        if (allFiles != null && !allFiles.isEmpty()) {
            allFiles.removeAll(selectedFiles);
            selectedFiles.clear();
        }
        adapter.notifyDataSetChanged();
        updateDeleteButton();
        // Requests an interstitial for this placement after each deletion, using a default
        // callback.
        InterstitialUtil.requestInterstitial(this, "I_ElviFen", new DefaultInterstitialCallback());
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final void onInterstitialDismissed() {
    }

    public final void onScanPrepared() {

    }

    @Override
    public final void finish() {
        // Closing is deferred to the ad callback: finishActivity runs when the interstitial shows
        // or fails to show, so the screen closes once either callback fires.
        InterstitialUtil.requestInterstitial(this, "I_ElviFen", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String placement) {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_big_files);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_ElviFen");
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_big_files);
        configure.setBackListener(new FinishClickListener(this, 0));
        // An empty button list leaves the title bar with only its title and back action.
        configure.titleBar.titleButtons = list;
        configure.apply();
        preparingView = findViewById(R.id.rl_preparing);
        scanView = findViewById(R.id.v_scan);
        preparingScanView = findViewById(R.id.preparing_scan_view);
        fileListView = findViewById(R.id.rv_files);
        fileListView.setHasFixedSize(true);
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        final LinearLayout typeTabView = findViewById(R.id.ll_type);
        final LinearLayout sizeTabView = findViewById(R.id.ll_size);
        final LinearLayout timeTabView = findViewById(R.id.ll_time);
        typeTextView = findViewById(R.id.tv_type);
        sizeTextView = findViewById(R.id.tv_size);
        timeTextView = findViewById(R.id.tv_time);
        typeTabView.setOnClickListener(new ActionClickListener(this, 0));
        sizeTabView.setOnClickListener(new FilterDialogClickListener(this, 0));
        // Each tab gets its own click listener, bound to this activity.
        timeTabView.setOnClickListener(new FilterDialogOrFinishClickListener(this, 0));
        ThinkRecyclerView recyclerView = fileListView;
        DisplayUtils.setupFastScroller(recyclerView, true, null);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new ConfirmDeleteClickListener(this, 0));
        adapter = new ElviFenAdapter(this);
        // Selection mode is switched on while the adapter's original listener is still set, so
        // that listener hears the change; the activity's selection and toggle listeners are
        // installed after.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            SelectableAdapter.SelectionListener listener = adapter.listener;
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
        adapter.listener2 = toggleListener;
        adapter.listener = selectionListener;
        fileListView.setAdapter(adapter);
        // The empty view is shown or hidden by checking the adapter's contents.
        fileListView.setEmptyViewWithChecker(findViewById(R.id.tv_empty_view), adapter);
        // A main-looper handler so the delayed completion tasks run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        requestStoragePermission();
        // Preferences are written only on a fresh creation, not when the activity is recreated
        // from saved state, so the stored time marks an actual entry.
        if (savedInstanceState == null) {
            // Each editor is null-checked before use, and the two values are written through
            // separate editors, each applied on its own.
            SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, 0);
            SharedPreferences.Editor apply = null;
            SharedPreferences.Editor edit;
            if (sharedPreferences == null) {
                edit = null;
            } else {
                edit = sharedPreferences.edit();
            }
            if (edit != null) {
                edit.putBoolean(KEY_HAS_ENTERED, true);
                edit.apply();
            }
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences2 = getSharedPreferences(PREF_NAME, 0);
            if (sharedPreferences2 != null) {
                apply = sharedPreferences2.edit();
            }
            if (apply == null) {
                return;
            }
            apply.putLong(KEY_LAST_ENTERED_TIME, currentTimeMillis);
            apply.apply();
        }
    }

    public static class FilterDialog extends ThinkDialogFragment<ScanElviFenActivity> {
        /**
         * The filter kind travels in the arguments so the dialog rebuilds the same list after
         * recreation.
         */
        public static FilterDialog newInstance(int filterType) {
            FilterDialog fragment = new FilterDialog();
            Bundle args = new Bundle();
            args.putInt(KEY_FILTER_TYPE, filterType);
            fragment.setArguments(args);
            return fragment;
        }

        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Position i in each label array maps to the value at position i here; the second type
            // label maps to 6, the third to 3.
            final int[] typeFilters = {0, 6, 3, 1, 2, 4, 5, 7};
            final int[] sizeFilters = {0, 1, 2, 3, 4};
            final int[] timeFilters = {0, 1, 2, 3, 4, 5};

            String[] listTypes = {
                    getString(R.string.text_all_types),
                    getString(R.string.apk),
                    getString(R.string.audio),
                    getString(R.string.image),
                    getString(R.string.video),
                    getString(R.string.document),
                    getString(R.string.archives),
                    getString(R.string.text_other_types)
            };
            String[] listSizes = {
                    getString(R.string.text_larger_than_10MB),
                    getString(R.string.text_larger_than_50MB),
                    getString(R.string.text_larger_than_100MB),
                    getString(R.string.text_larger_than_500MB),
                    getString(R.string.text_larger_than_1GB)
            };
            String[] listTime = {
                    getString(R.string.text_all_time),
                    getString(R.string.text_longer_than_1week),
                    getString(R.string.text_longer_than_1month),
                    getString(R.string.text_longer_than_3month),
                    getString(R.string.text_longer_than_6month),
                    getString(R.string.text_longer_than_1year),
            };

            // A kind other than the three constants leaves the type title and no items.
            int type = getArguments().getInt(KEY_FILTER_TYPE);

            String title = getString(R.string.type);
            final ScanElviFenActivity activity = (ScanElviFenActivity) getActivity();
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getContext());
            if(type ==FILTER_TYPE){
                title = getString(R.string.type);
                builder.setItems(listTypes, new FileTypeSelectListener(activity, typeFilters));
            }else if(type ==FILTER_SIZE){
                title = getString(R.string.text_larger_than);
                builder.setItems(listSizes, new SizeCategoryClickListener(activity, sizeFilters));
            }else if(type ==FILTER_TIME){
                title = getString(R.string.text_older_than);
                builder.setItems(listTime, new TimeOrRenameClickListener(0, activity, timeFilters));
            }
            builder.title = title;
            return builder.create();
        }
    }

    public static final class ConfirmDeleteDialog extends ThinkDialogFragment<ScanElviFenActivity> {
        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.app_name);
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            // The positive listener receives this fragment, and the negative button just closes
            // the dialog.
            builder.setPositiveButton(R.string.delete, new DeleteElviFenClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog x = (AlertDialog) getDialog();
                // -1 and -2 are the platform's positive and negative button ids, coloured red and
                // gray here.
                x.getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
                x.getButton(-2).setTextColor(ContextCompat.getColor(context,
                        R.color.th_text_gray));
            }
        }
    }

    public static final class ToggleSelectDialog extends ThinkDialogFragment<ScanElviFenActivity> {
        public FileInfo fileInfo;
        public int adapterPosition;

        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Arguments carry the parceled FileInfo and its list position; fragment arguments are
            // kept across recreation, so both are restored here.
            if (arguments != null) {
                fileInfo = arguments.getParcelable(KEY_FILE_INFO);
                adapterPosition = arguments.getInt(KEY_ADAPTER_POSITION);
            }
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.title = fileInfo.getDisplayName();
            builder.message = getString(R.string.text_confirm_toggle_delete);
            // Confirming hands this fragment, with its fileInfo and position, to the selection
            // listener.
            builder.setPositiveButton(R.string.select, new RemoveFileClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog x = (AlertDialog) getDialog();
                x.getButton(-2).setTextColor(ContextCompat.getColor(context,
                        R.color.th_text_gray));
            }
        }
    }

    public static final class FileInfoDialog extends ThinkDialogFragment<ScanElviFenActivity> {

        public FileInfo fileInfo;

        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Only the parceled FileInfo is read; the title, relative modification time and
                // size below all come from it.
                fileInfo = arguments.getParcelable(KEY_FILE_INFO);
            }
            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.title = fileInfo.getDisplayName();
            String lastModifiedTim = DisplayUtils.formatRelativeDateTime(getActivity(), fileInfo.lastModified);
            builder.message = getString(R.string.text_big_file_info, lastModifiedTim,
                    ByteFormatter.formatSize(1,fileInfo.size));
            // The view button passes this fragment to the open-file listener, which can reach its
            // fileInfo.
            builder.setPositiveButton(R.string.view, new OpenFileClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog x = (AlertDialog) getDialog();
                x.getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
