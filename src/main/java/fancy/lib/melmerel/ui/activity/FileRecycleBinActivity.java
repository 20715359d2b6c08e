/*
 * A screen that lists recycled files in a three-column grid with delete and restore buttons, fed
 * by a bound presenter. onCreate sets up the title bar, grid, empty view and buttons, then asks
 * the presenter to load files. showRecycledFiles receives the result and builds a fresh adapter.
 * The buttons are re-enabled from that adapter's selection. Delete and restore progress are shown
 * in dialog fragments that are registered under fixed tags. The update and hide methods find those
 * fragments again by the same tags, so a tag must stay identical across the show, update and hide
 * methods.
 */
package fancy.lib.melmerel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.applock.listener.MultiActionClickListener2;
import app.ui.recyclebin.RecycledFileAdapter;
import app.ui.widget.ChangeItemAnimator;
import app.common.CollectionUtils2;
import app.core2.Logger;
import app.presenter.binding.PresenterBindingAnnotation;
import app.melmerel.recycle.RecycledFileList;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter;

import fancybattery.clean.security.phonemaster.R;

import host.RecycleBinHost;

import cylevan.ClearSimilarPhotosListener;
import cylevan.FinishClickListener;
import cylevan.RecycleBinSpanSizeLookup;

import contract.IFileRecycleBinPresenter;
import contract.IFileRecycleBinView;

import java.util.List;

@PresenterBindingAnnotation(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends AppBaseActivity<IFileRecycleBinPresenter> implements IFileRecycleBinView, RecycleBinHost {
    static {
        Logger.fromClass(FileRecycleBinActivity.class);
    }

    /**
     * This stays null until showRecycledFiles first runs, and updateButtons must cope with that.
     */
    public RecycledFileAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public Button deleteButton;
    public Button restoreButton;

    /**
     * One instance is handed to every adapter created in showRecycledFiles, so each new adapter
     * can reach this activity.
     */
    public final Listener emptyListener = new Listener();

    /**
     * Lets the adapter reach this screen to refresh the buttons when the selection changes.
     */
    public final class Listener {
        public final FileRecycleBinActivity activity = FileRecycleBinActivity.this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recycle_bin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setOnBackClickListener(new FinishClickListener(this));
        configure.apply();

        recyclerView = findViewById(R.id.trv_recycled_photos);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new ChangeItemAnimator());
        // The grid has three columns, and the span lookup built from this activity and manager
        // decides how many columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this, layoutManager));
        recyclerView.setLayoutManager(layoutManager);

        TextView emptyMsgTextView = findViewById(R.id.tv_empty_msg);
        emptyMsgTextView.setText(R.string.no_recoverable_files);
        TextView tipTextView = findViewById(R.id.tv_tip);
        tipTextView.setText(R.string.tip_file_recycle_bin);
        emptyView = findViewById(R.id.rl_empty_view);

        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(new DeletePhotosClickListener(this));
        restoreButton.setOnClickListener(new MultiActionClickListener2(this, 1));

        // No adapter exists yet at this point, so both buttons start disabled.
        updateButtons();

        // This is kept last so that recyclerView, emptyView and both buttons are already assigned
        // if the presenter answers through showRecycledFiles.
        presenter.get().loadRecycledFiles();
    }

    /**
     * Both buttons are enabled only when an adapter exists and its selectedFiles is non-empty. For
     * example, a null adapter gives disabled, no selection gives disabled, and two selected files
     * gives enabled.
     */
    public final void updateButtons() {
        if (adapter == null) {
            deleteButton.setEnabled(false);
            restoreButton.setEnabled(false);
            return;
        }

        boolean hasSelected = !CollectionUtils2.isEmpty(adapter.selectedFiles);
        deleteButton.setEnabled(hasSelected);
        restoreButton.setEnabled(hasSelected);
    }

    @Override
    public final void showRecycledFiles(List<RecycledFileList> list) {
        // Each call replaces the adapter, so any selection held by the previous adapter does not
        // carry over to the new list.
        adapter = new RecycledFileAdapter(list);
        adapter.listener = emptyListener;
        recyclerView.setAdapter(adapter);
        adapter.expandAll();

        // An empty list shows the empty message instead of the grid.
        emptyView.setVisibility(CollectionUtils2.isEmpty(list) ? View.VISIBLE : View.GONE);

        updateButtons();

        // Both progress dialogs are closed here, so a reload that follows a delete or restore also
        // ends whichever dialog was open.
        dismissDialogByTag("delete_photos_progress_dialog");
        dismissDialogByTag("restore_photos_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int currentProgress, String groupName) {
        Context applicationContext = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.deleting);
        parameter.max = currentProgress;
        if (currentProgress > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = groupName;

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        fragment.setArguments(arguments);

        fragment.callback = null;
        // updateDeleteProgress and hideDeleteProgressDialog look the dialog up by this tag.
        fragment.show(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void showRestoreProgressDialog(int currentProgress, String groupName) {
        Context applicationContext = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.restoring);
        parameter.max = currentProgress;
        if (currentProgress > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = groupName;

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("parameter", parameter);
        fragment.setArguments(arguments);

        fragment.callback = null;
        fragment.show(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        // If no dialog is showing under this tag, the update is silently skipped.
        ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        if (fragment != null) {
            fragment.updateProgress(progress);
        }
    }

    @Override
    public final void hideDeleteProgressDialog() {
        dismissDialogByTag("delete_photos_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        // If no restore dialog is showing, nothing happens.
        ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        if (fragment != null) {
            fragment.updateProgress(progress);
        }
    }

    @Override
    public final void hideRestoreProgressDialog() {
        dismissDialogByTag("restore_photos_progress_dialog");
    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the context for the view interface.
        return this;
    }

    /**
     * A confirmation dialog for permanent deletion, typed to this activity. The positive button
     * passes the fragment to ClearSimilarPhotosListener, and the cancel button has no listener of
     * its own.
     */
    public static class ConfirmDeleteDialogFragment extends ThDialog.ThinkDialogFragment<FileRecycleBinActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(this.getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message string goes through Html.fromHtml so that any markup in it renders as
            // styled text.
            builder.message = Html.fromHtml(this.getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new ClearSimilarPhotosListener(this), true);
            return builder.create();
        }
    }
}
