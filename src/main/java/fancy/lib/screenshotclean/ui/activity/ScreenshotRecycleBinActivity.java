/*
 * Screen that shows recycle bin screenshots in expandable groups and lets the user restore or
 * permanently delete a selection. onCreate sets up the title bar, the delete and restore buttons
 * and a grid RecyclerView with a RecycleBinAdapter, then calls the presenter's clearRecycleBin.
 * onRecycleBinLoaded fills the groups, expands all of them and rebuilds the flat list that the
 * photo viewer reads through photoCallback. Delete and restore each show a progress dialog under
 * their own tag, which later calls update and dismiss. Once a restore brings back at least one
 * file, restoreSucceeded is set, and finish returns 257 so the screenshot list reloads.
 */
package fancy.lib.screenshotclean.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionClickListener;

import app.callback.MultiActionClickListener3;
import app.core3.RecycleBinDirs;
import app.telsara.ui.DispatchClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.AppUtils;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import screenshotcontract.ScreenshotRecycleBinContract;
import screenshotcontract.ScreenshotRecycleBinView;

import expandable.ExpandableGroup;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import photoview.PhotoViewFragment;

import screenshot.list.RecycleBinScreenshotGroup;
import screenshot.ui.listeners.RecycleBinDeleteConfirmListener;
import screenshot.ui.listeners.RecycleBinSpanSizeLookup;
import milelia.RecycleBinAdapter;

@PresenterBindingAnnotation(ScreenshotRecycleBinPresenter.class)
public class ScreenshotRecycleBinActivity extends AppBaseActivity<ScreenshotRecycleBinContract> implements ScreenshotRecycleBinView, PhotoViewFragment.PhotoHost {

    public View mainView;
    public View emptyView;
    public View restoreButton;
    public View deleteButton;
    public RecycleBinAdapter adapter;
    public static final String RESTORE_REQUEST_ID = String.valueOf(23082503);
    public static final String DELETE_REQUEST_ID = String.valueOf(23082502);
    public GridLayoutManager layoutManager;
    /**
     * Only showResult sets this. Once true it stays true, so a later restore of zero files does
     * not clear it.
     */
    public boolean restoreSucceeded = false;

    @Override
    public final void finish() {
        // 257 asks the screenshot list to reload after a restore
        setResult(restoreSucceeded ? 257 : RESULT_CANCELED);
        super.finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (layoutManager != null) {
            int screenMaxDp = (int) AppUtils.getScreenMaxDp(this);
            // Same column rule as the main screen: at least 3, one per 140 dp. For example, 600 dp
            // gives 4.
            int spanCount = Math.max(3, screenMaxDp / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screenshot_recycle_bin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackClickListener(new ActionClickListener(this, 1));
        configure.apply();

        mainView = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new MultiActionClickListener3(this, 2));
        restoreButton = findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(new DispatchClickListener(this, 2));
        RecyclerView recyclerView = findViewById(R.id.rv_recycled_screenshots);
        int screenMaxDp = (int) AppUtils.getScreenMaxDp(this);
        int spanCount = Math.max(3, screenMaxDp / 140);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        RecycleBinAdapter recycleBinAdapter = new RecycleBinAdapter();
        adapter = recycleBinAdapter;
        // The adapter reaches back to this activity through emptyTag.activity.
        adapter.listener = emptyTag;
        recyclerView.setAdapter(recycleBinAdapter);
        // Called on every onCreate, including recreation from saved state.
        presenterDelegate.getPresenter().clearRecycleBin();
    }

    @Override
    public final void onRecycleBinLoaded(List<RecycleBinScreenshotGroup> list) {
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mainView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // Expanding every group after setGroups matters because setSelected computes item rows
        // only for expanded groups.
        adapter.setGroups(list, false);
        adapter.expandAll();

        // Flat list of all screenshots for the photo viewer
        ArrayList<RecycleBinScreenshot> groupItems = adapter.groupItems;
        groupItems.clear();
        // Groups are copied in order, so viewer index i is the i-th screenshot counted across
        // groups.
        for (RecycleBinScreenshotGroup group : list) {
            groupItems.addAll(group.items);
        }

        adapter.notifyDataSetChanged();
        // Runs after the data change, so the restore and delete buttons match the new groups.
        adapter.updateButtons();
    }

    /**
     * The tag string must match the one used in updateDeletingProgress and dismissDeleteProgress.
     * When numberOfTasks is 0, indeterminate keeps its default.
     */
    @Override
    public final void showDeletingProgress(int numberOfTasks) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.deleting);
        parameter.total = numberOfTasks;
        if (numberOfTasks > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = DELETE_REQUEST_ID;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "delete_screenshots_progress_dialog");
    }

    @Override
    public final void updateDeletingProgress(int deletedCount) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("delete_screenshots_progress_dialog");
        if (progressDialogFragment != null) {
            progressDialogFragment.updateProgress(deletedCount);
        }
    }

    @Override
    public final void dismissDeleteProgress() {
        dismissProgressDialog("delete_screenshots_progress_dialog");
    }

    /**
     * Shown under its own tag, which showCount and showResult use to find it.
     */
    @Override
    public final void showRestoringProgress(int numberOfTasks) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.restoring);
        parameter.total = numberOfTasks;
        if (numberOfTasks > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = RESTORE_REQUEST_ID;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), "restore_screenshots_progress_dialog");
    }

    @Override
    public final void showCount(int restoredCount) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("restore_screenshots_progress_dialog");
        if (progressDialogFragment != null) {
            progressDialogFragment.updateProgress(restoredCount);
        }
    }

    /**
     * Only a positive count marks the restore as successful; the dialog is dismissed either way.
     */
    @Override
    public final void showResult(int restoredCount) {
        if (restoredCount > 0) {
            restoreSucceeded = true;
        }
        dismissProgressDialog("restore_screenshots_progress_dialog");
    }

    /**
     * The single callback instance that onCreate gives the adapter as listener.
     */
    public final RecycleBinCallback emptyTag = new RecycleBinCallback();

    /** The adapter's way back to this screen. */
    public final class RecycleBinCallback {
        public final ScreenshotRecycleBinActivity activity = ScreenshotRecycleBinActivity.this;
    }

    public final PhotoViewFragment.PhotoDataProvider photoCallback = new PhotoViewFragment.PhotoDataProvider() {
        @Override
        public final PhotoViewFragment.PhotoItem getItem(int i) {
            return adapter.groupItems.get(i);
        }

        @Override
        public final void setSelected(int netPosition, boolean selected) {
            RecycleBinAdapter adapterTemp = adapter;
            Iterator<? extends ExpandableGroup<RecycleBinScreenshot>> iterator = adapterTemp.expandableList.groups.iterator();
            // totalCount: adapter position of the current group header, totalCount2: screenshots before it
            int totalCount = 0;
            int totalCount2 = 0;
            int itemIndex;
            RecycleBinScreenshotGroup group;
            RecycleBinScreenshot gridItem;
            // Walks the groups until it finds the one holding netPosition. Example with expanded
            // groups of sizes [2, 3] and netPosition 3: the first group moves totalCount to 3 and
            // totalCount2 to 2. The second group has nextPosition 4, takes its item at 3 - 2 = 1,
            // and gets itemIndex = 4 + 3 - 2 = 5.
            while (true) {
                itemIndex = -1;
                // If netPosition lies past every group, group and gridItem are null, and nothing
                // is changed or refreshed.
                if (!iterator.hasNext()) {
                    group = null;
                    gridItem = null;
                    totalCount = -1;
                    break;
                }
                group = (RecycleBinScreenshotGroup) iterator.next();
                int nextPosition = totalCount + 1;
                int defaultItemsCount = group.items.size();
                int itemsUpToGroupEnd = totalCount2 + defaultItemsCount;
                if (itemsUpToGroupEnd <= netPosition) {
                    // A collapsed group takes only its header row, so totalCount grows by 1
                    // instead of 1 + size.
                    if (adapterTemp.isGroupExpanded(group)) {
                        nextPosition += defaultItemsCount;
                    }
                    totalCount = nextPosition;
                    totalCount2 = itemsUpToGroupEnd;
                    continue;
                }
                gridItem = group.items.get(netPosition - totalCount2);
                // A collapsed group has no visible item row, so itemIndex stays -1 and only the
                // header is refreshed.
                if (adapterTemp.isGroupExpanded(group)) {
                    itemIndex = nextPosition + netPosition - totalCount2;
                }
                break;
            }

            if (group != null && gridItem != null) {
                // Selection is stored in each group's selectedItems set.
                HashSet<RecycleBinScreenshot> selectedItems = group.selectedItems;
                if (selected) {
                    selectedItems.add(gridItem);
                } else {
                    selectedItems.remove(gridItem);
                }
                if (itemIndex >= 0) {
                    adapterTemp.notifyItemChanged(itemIndex, 1);
                }
                // Refreshes the group header, with no payload, at the position found by the walk.
                adapterTemp.notifyItemChanged(totalCount);
                adapterTemp.updateButtons();
            }
        }

        @Override
        public final boolean isSelected(int i) {
            RecycleBinScreenshot screenshot = adapter.groupItems.get(i);
            // An index counts as selected when its screenshot appears in
            // getAllRecycledScreenshots.
            return adapter.getAllRecycledScreenshots().contains(screenshot);
        }

        @Override
        public final int getCount() {
            return adapter.groupItems.size();
        }

        @Override
        public final int getSelectedCount() {
            return adapter.getAllRecycledScreenshots().size();
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int i) {
            RecycleBinScreenshot screenshot = adapter.groupItems.get(i);
            // Loads from the recycle bin's screenshot directory, using title as the file name
            // rather than path.
            Glide.with(photoView.getContext())
                    .load(new File(RecycleBinDirs.getScreenshotsDir(photoView.getContext()), screenshot.title))
                    .into(photoView);
        }
    };

    @Override
    public final PhotoViewFragment.PhotoDataProvider getPhotoDataProvider() {
        return this.photoCallback;
    }

    /**
     * The message comes from an HTML string resource. The positive button, tinted main_red, passes
     * the confirmation to RecycleBinDeleteConfirmListener.
     */
    public static class ConfirmDeleteDialogFragment extends CommonDialog.BaseDialogFragment<ScreenshotRecycleBinActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new RecycleBinDeleteConfirmListener(this), true);
            int normalRed = ContextCompat.getColor(getActivity(), R.color.main_red);
            builder.overridePositiveColor = true;
            builder.positiveButtonColor = normalRed;
            return builder.create();
        }
    }
}
