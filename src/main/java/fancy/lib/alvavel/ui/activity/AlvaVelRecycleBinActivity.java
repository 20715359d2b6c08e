/*
 * Shows the photos held in the recycle bin as a grid of groups and lets the user restore or
 * permanently delete them. The bound presenter does the loading and file work, and it calls back
 * into this activity through RecycleBinView: onPhotosLoaded fills the adapter, and the
 * show/update/dismiss methods drive two progress dialogs that are found again by fragment tag. The
 * adapter keeps two views of the same data: expandable groups, which hold the per-group selection
 * sets, and a flat items list in group order. PhotoGridCallbacks lets a full-screen
 * PhotoViewFragment page and select photos by flat index, and it maps that index back onto the
 * groups.
 */
package fancy.lib.alvavel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.PlayerControlsClickListener;
import app.ui.listener.FinishOrDialogClickListener;

import app.ui.listener2.RestartClickListener;
import app.ui.listener2.RecycleBinSpanSizeLookup;
import app.ui.listener2.DeleteConfirmListener;

import app.ui.widget.ChangeItemAnimator;

import app.photo.RecycleBinAdapter;

import app.common.CollectionUtils2;

import app.core3.RecycleBinDirs;

import app.presenter.binding.PresenterBindingAnnotation;

import ads3.ContextProvider;

import app.servicestarter.AppUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.alvavel.model.RecycleBinPhoto;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import photoview.PhotoViewFragment;

import contract.RecycleBinPresenter;
import contract.RecycleBinView;

import recyclebin.RecycleBinPhotoGroup;

import expandable.ExpandableGroup;

@PresenterBindingAnnotation(PhotoRecycleBinPresenter.class)
public class AlvaVelRecycleBinActivity extends AppBaseActivity<RecycleBinPresenter>
        implements RecycleBinView, PhotoViewFragment.PhotoHost, ContextProvider {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The grid layout's span count is recomputed on rotation, so it is kept as a field.
     */
    public GridLayoutManager layoutManager;
    public RecycleBinAdapter adapter;
    public View emptyView;
    public Button restoreButton;
    public Button deleteButton;
    /**
     * Handed to the adapter as its callback, so the adapter can reach this activity through
     * EmptyTag's reference.
     */
    public final EmptyTag emptyTag = new EmptyTag();
    public final PhotoGridCallbacks photoCallbacks = new PhotoGridCallbacks();

    /**
     * Data source for PhotoViewFragment; every index it takes is a position in adapter.items, not
     * an adapter row.
     */
    private class PhotoGridCallbacks implements PhotoViewFragment.PhotoDataProvider {

        @Override
        public final int getCount() {
            return adapter.items.size();
        }

        @Override
        public final int getSelectedCount() {
            // Counts the collection from collectAllPhotos, and isSelected below tests membership
            // in the same collection, so both answers come from one source.
            return adapter.collectAllPhotos().size();
        }

        @Override
        public final PhotoViewFragment.PhotoItem getItem(int index) {
            // The cast assumes the flat list holds only RecycleBinPhoto entries, as onPhotosLoaded
            // builds it.
            return (RecycleBinPhoto) adapter.items.get(index);
        }

        @Override
        public final boolean isSelected(int index) {
            return adapter.collectAllPhotos().contains(adapter.items.get(index));
        }

        @Override
        public final void setSelected(int index, boolean isSelected) {
            RecycleBinAdapter adapter = AlvaVelRecycleBinActivity.this.adapter;
            Iterator<? extends ExpandableGroup<RecycleBinPhoto>> iterator = adapter.expandableList.groups.iterator();
            int groupPosition = 0;
            int photoOffset = 0;
            int childPosition;
            RecycleBinPhotoGroup group;
            RecycleBinPhoto photo;
            // Find the group holding the photo at this flat index, and the adapter positions of the group and the photo
            while (true) {
                boolean hasNext = iterator.hasNext();
                childPosition = -1;
                if (!hasNext) {
                    group = null;
                    photo = null;
                    groupPosition = -1;
                    break;
                }
                group = (RecycleBinPhotoGroup) iterator.next();
                int nextPosition = groupPosition + 1;
                int size = group.items.size();
                int nextOffset = photoOffset + size;
                // The photo lies past this group, so skip its header and, if expanded, its visible
                // children.
                if (nextOffset <= index) {
                    if (adapter.isGroupExpanded(group)) {
                        nextPosition += size;
                    }
                    groupPosition = nextPosition;
                    photoOffset = nextOffset;
                    continue;
                }
                photo = group.items.get(index - photoOffset);
                if (adapter.isGroupExpanded(group)) {
                    // A collapsed group has no row for the photo, so childPosition stays -1 and
                    // only the header is refreshed.
                    childPosition = nextPosition + index - photoOffset;
                }
                break;
            }
            if (group != null && photo != null) {
                HashSet<RecycleBinPhoto> selectedPhotos = group.selectedSet;
                if (isSelected) {
                    selectedPhotos.add(photo);
                } else {
                    selectedPhotos.remove(photo);
                }
                if (childPosition >= 0) {
                    // The payload asks for a partial rebind of the child row rather than a full
                    // rebind; the header row is rebound in full.
                    adapter.notifyItemChanged(childPosition, Integer.valueOf(1));
                }
                adapter.notifyItemChanged(groupPosition);
                adapter.updateButtons();
            }
        }

        @Override
        public final void bindPhoto(PhotoView view, int index) {
            RecycleBinPhoto item = (RecycleBinPhoto) adapter.items.get(index);
            // Loads the image file named by the photo from the recycle bin directory, not from the
            // photo's original location.
            Glide.with(view.getContext())
                    .load(new File(RecycleBinDirs.getAlvaVelDir(view.getContext()), item.fileName))
                    .into(view);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_recycle_bin);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackClickListener(new PlayerControlsClickListener(this, 1));
        configure.apply();

        emptyView = findViewById(R.id.rl_empty_view);
        deleteButton = findViewById(R.id.btn_delete);
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton.setOnClickListener(new FinishOrDialogClickListener(this, 2));
        restoreButton.setOnClickListener(new RestartClickListener(this, 0));

        final RecyclerView recyclerView = findViewById(R.id.trv_recycled_photos);
        recyclerView.setHasFixedSize(true);

        // Uses one column per 140 units of getScreenMaxDp, with integer division and never fewer
        // than 3 columns. For example, 800 gives 5 columns, while 360 gives 2, which is raised to
        // 3.
        int columnCount = Math.max(3, (int) AppUtils.getScreenMaxDp(this) / 140);
        layoutManager = new GridLayoutManager(this, columnCount);
        // The span lookup gets this activity, presumably so group headers can span the full row
        // width.
        layoutManager.setSpanSizeLookup(new RecycleBinSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ChangeItemAnimator());

        adapter = new RecycleBinAdapter();
        adapter.callback = emptyTag;
        recyclerView.setAdapter(adapter);
        // Asks the presenter for the first load; the result arrives later through onPhotosLoaded.
        presenterDelegate.getPresenter().emitReload();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped if a configuration change arrives before onCreate has created the layout
        // manager.
        if (layoutManager != null) {
            int columnCount = Math.max(3, (int) AppUtils.getScreenMaxDp(this) / 140);
            layoutManager.setSpanCount(columnCount);
        }
    }

    @Override
    public final void onPhotosLoaded(List<RecycleBinPhotoGroup> groups) {
        // The empty view is shown when the list is empty and hidden otherwise.
        emptyView.setVisibility(CollectionUtils2.isEmpty(groups) ? View.VISIBLE : View.GONE);
        adapter.setGroups(groups, false);
        // Groups start expanded, so each photo has its own row right after its header.
        adapter.expandAll();
        // Rebuilds the flat list in the same group order that setSelected walks, so flat indices
        // match group offsets.
        adapter.items.clear();
        if (groups != null) {
            for (RecycleBinPhotoGroup group : groups) {
                adapter.items.addAll(group.items);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.updateButtons();

        // Any progress dialog still open is closed once fresh data arrives.
        dismissDeleteProgress();
        dismissRestoreProgress();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showRestoreProgressDialog(int totalCount, String message) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = applicationContext.getString(R.string.restoring);
        parameter.total = totalCount;
        // With no positive total, indeterminate keeps the Parameter default.
        if (totalCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.message = message;
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        dialogFragment.setArguments(bundle);
        dialogFragment.listener = null;
        // showNow commits the fragment at once, so updateRestoreProgress can find it by this tag
        // immediately.
        dialogFragment.showNow(getSupportFragmentManager(), "restore_photos_progress_dialog");
    }

    @Override
    public final void showDeleteProgressDialog(int totalCount, String message) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = applicationContext.getString(R.string.deleting);
        parameter.total = totalCount;
        if (totalCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.message = message;
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        dialogFragment.setArguments(bundle);
        dialogFragment.listener = null;
        // The tag here must match the ones used by updateDeleteProgress and dismissDeleteProgress.
        dialogFragment.showNow(getSupportFragmentManager(), "delete_photos_progress_dialog");
    }

    @Override
    public final void updateRestoreProgress(int progress) {
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("restore_photos_progress_dialog");
        if (dialogFragment != null) {
            // Updates are dropped when no dialog with this tag is showing.
            dialogFragment.setProgress(progress);
        }
    }

    @Override
    public final void dismissRestoreProgress() {
        dismissProgressDialog("restore_photos_progress_dialog");
    }

    @Override
    public final void updateDeleteProgress(int progress) {
        ProgressDialogFragment dialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag("delete_photos_progress_dialog");
        if (dialogFragment != null) {
            dialogFragment.setProgress(progress);
        }
    }

    @Override
    public final void dismissDeleteProgress() {
        dismissProgressDialog("delete_photos_progress_dialog");
    }

    @Override
    public final PhotoViewFragment.PhotoDataProvider getPhotoDataProvider() {
        return photoCallbacks;
    }

    /**
     * Asks the user to confirm permanent deletion; the message resource is parsed as HTML, and the
     * positive button's handling is left to DeleteConfirmListener.
     */
    public static class ConfirmDeleteDialogFragment extends ThinkDialog.ThinkDialogFragment<AlvaVelRecycleBinActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this), true);
            return builder.create();
        }
    }

    /**
     * Carries only a reference to the enclosing activity, for the adapter's callback.
     */
    public final class EmptyTag {
        public final AlvaVelRecycleBinActivity activity = AlvaVelRecycleBinActivity.this;
    }
}
