/*
 * Screen that scans for groups of similar photos, lets the user choose which ones to delete, and
 * shows progress and results. The bound presenter drives it: startScan asks for a scan, then
 * onScanStart, onScanProgress and onScanComplete (or onScanStopped) update the preparing overlay,
 * the adapter's header and the photo grid. showCleanProgressDialog, updateCleanProgress and
 * onCleanComplete follow a cleanup, and all three share one dialog tag. After a non-empty scan the
 * adapter's selectAllButBest preselects photos. PhotoSelectionListener serves the single group in
 * photoGroupData to the full-screen viewer and edits that group's selection directly.
 */
package fancy.lib.alvavel.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import action.RecycleBinClickListener;

import adtype.AdType;

import ads3.AdHost;
import ads3.AdMediationManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.common.InterstitialUtil;

import contract.CleanPresenter;
import contract.SimilarPhotosView;

import app.core3.AppPrefs;

import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.view.ScanAnimationView;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

import app.recentapp.ui.MainPageClickListener;
import app.recentapp.ui.SelectAllClickListener;

import app.presenter.binding.PresenterBindingAnnotation;

import app.ui.widget.TitleBarClickListener;

import app.photo.AlvaVelAdapter;

import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;

import app.ui.listener2.ActionClickListener;
import app.ui.listener2.CleanConfirmListener;
import app.ui.listener2.FinishClickListener;
import app.ui.listener2.PhotoSpanSizeLookup;

import photoview.PhotoViewFragment;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;

@PresenterBindingAnnotation(AlvaVelMainPresenter.class)
public class AlvaVelMainActivity extends BaseScanActivity<CleanPresenter>
        implements SimilarPhotosView, PhotoViewFragment.PhotoHost, AdHost {

    public static final int DEFAULT_INDEX = 0;
    public View preparingLayout;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescView;
    public GridLayoutManager gridLayoutManager;
    public AlvaVelAdapter photoAdapter;
    public View emptyView;
    public ProgressBar loadingProgressBar;
    public View bottomBarView;
    public CheckBox keepBestCheckBox;
    public Button cleanButton;
    /**
     * Set from elapsedRealtime in onScanStart. It is used only for the debug toast in
     * onScanComplete, and because it is monotonic, wall-clock changes do not skew the duration.
     */
    public long scanStartTime;
    /**
     * The group shown in the photo viewer. PhotoSelectionListener reads it on every call, and only
     * getCount handles it being null.
     */
    public PhotoFolder photoGroupData;
    /**
     * Given to the adapter as its callback, so the adapter can reach this activity through its
     * activity field.
     */
    public final ItemKeyHolder itemKeyHolder = new ItemKeyHolder();
    public final ShowPreparingDescRunnable showPreparingDescRunnable = new ShowPreparingDescRunnable();
    public final PhotoSelectionListener photoSelectionListener = new PhotoSelectionListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo_main);
        // Reports the I_TR_SimilarPhotos interstitial placement on each create; finish later
        // requests the same placement.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_TR_SimilarPhotos");

        // false gives a plain back listener and no recycle bin button; onScanStopped rebuilds the
        // title bar with true.
        setupTitleBar(false);

        preparingLayout = findViewById(R.id.rl_preparing);
        scanAnimationView = preparingLayout.findViewById(R.id.preparing_scan_view);
        preparingDescView = preparingLayout.findViewById(R.id.tv_preparing_desc);
        ThinkRecyclerView photosRv = findViewById(R.id.rv_photos);
        photosRv.setHasFixedSize(true);
        // Without an item animator, the frequent header replacements from onScanProgress do not
        // play change animations.
        photosRv.setItemAnimator(null);

        // calculate span count for photo cards
        int spanCount = Math.max(3, (int) AppUtils.getScreenWidthDp(this) / 140);
        // One column per 140 dp of screen width, with a minimum of 3. A 360 dp phone gives 360 /
        // 140 = 2, which is raised to 3; a 600 dp screen gives 4.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this));
        photosRv.setLayoutManager(gridLayoutManager);
        photoAdapter = new AlvaVelAdapter();
        // The grid starts in selection mode with nothing selected. onScanStart sets selectionMode
        // again for each new scan.
        photoAdapter.selectionMode = true;
        photoAdapter.selectedCount = 0;
        photoAdapter.selectedSize = 0L;
        // Stable ids require the adapter's getItemId to return a unique, lasting id for each item.
        photoAdapter.setHasStableIds(true);

        // The header shows scanning at 0 until the first onScanProgress call replaces it.
        AlvaVelAdapter.ScanState scanState = new AlvaVelAdapter.ScanState();
        scanState.scanning = true;
        scanState.count = 0;
        photoAdapter.setHeader(scanState);
        photoAdapter.callback = itemKeyHolder;
        photosRv.setAdapter(photoAdapter);

        emptyView = findViewById(R.id.v_empty_view);
        View cleanOtherJunk = emptyView.findViewById(R.id.tv_clean_other_junk);
        cleanOtherJunk.setOnClickListener(new MainPageClickListener(this, 1));

        loadingProgressBar = findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);
        bottomBarView = findViewById(R.id.v_bottom_bar);
        keepBestCheckBox = bottomBarView.findViewById(R.id.cb_keep_best);
        View keepBestArea = bottomBarView.findViewById(R.id.v_keep_best_area);
        keepBestArea.setOnClickListener(new SelectAllClickListener(this, 1));
        cleanButton = bottomBarView.findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this, 0));

        // Runs only on a fresh start. After recreation, for example on rotation,
        // savedInstanceState is non-null and the permission request is not repeated.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }

        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
        // The early return skips only the timestamp write, because that write is the last step of
        // onCreate.
        if (edit == null) {
            return;
        }
        edit.putLong("last_entered_similar_photos_time", currentTime);
        edit.apply();
    }

    @Override
    public final void startScan() {
        presenterDelegate.getPresenter().scanPhotos();
    }

    @Override
    public final void onPermissionDenied() {
    }

    /**
     * When needFinishAction is true, the title bar gets the recycle bin button and a
     * FinishClickListener back action. When false, it gets only a TitleBarClickListener. The
     * button list is built either way but attached only in the true branch.
     */
    public final void setupTitleBar(boolean needFinishAction) {
        ArrayList<TitleBar.ButtonItem> titleModes = new ArrayList<>();
        TitleBar.ButtonItem recycleBtn = new TitleBar.ButtonItem(new TitleBar.IconResource(R.drawable.ic_vector_recycle_bin), new TitleBar.TextResource(R.string.recycle_bin), new RecycleBinClickListener(this));
        titleModes.add(recycleBtn);

        TitleBar titleBar = findViewById(R.id.title_bar);
        if (needFinishAction) {
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitle(R.string.title_similar_photos);
            // The button list is assigned straight onto the TitleBar before apply() is called.
            configure.titleBar.buttons = titleModes;
            configure.setBackListener(new FinishClickListener(this, 0));
            configure.apply();
        } else {
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitle(R.string.title_similar_photos);
            configure.setBackListener(new TitleBarClickListener(this));
            configure.apply();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridLayoutManager != null) {
            // re-calculate span count for photo cards
            int spanCount = Math.max(3, (int) AppUtils.getScreenWidthDp(this) / 140);
            gridLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final int getScanType() {
        return R.string.title_similar_photos;
    }

    @Override
    public final void onScanStart() {
        preparingLayout.setVisibility(View.VISIBLE);
        scanAnimationView.startAnimation();
        // The extra description appears only if the scan runs longer than 8 s. onScanComplete and
        // onScanStopped remove this callback, so the description never appears after the overlay
        // is hidden.
        preparingDescView.postDelayed(showPreparingDescRunnable, 8000);

        // The bottom bar stays hidden while scanning; onScanComplete shows it again only when
        // groups were found.
        bottomBarView.setVisibility(View.GONE);

        scanStartTime = SystemClock.elapsedRealtime();

        AlvaVelAdapter.ScanState scanState = new AlvaVelAdapter.ScanState();
        scanState.scanning = true;
        scanState.count = 0;
        photoAdapter.setHeader(scanState);

        photoAdapter.selectionMode = true;
    }

    @Override
    public final void onScanProgress(int total, int scanned) {
        AlvaVelAdapter adapter = this.photoAdapter;
        // Integer percentage: scanning 37 of 120 gives 3700 / 120 = 30. total must be nonzero or
        // this throws ArithmeticException. scanned * 100 overflows int once scanned exceeds
        // 21,474,836.
        int percent = scanned * 100 / total;
        AlvaVelAdapter.ScanState scanState = new AlvaVelAdapter.ScanState();
        scanState.scanning = true;
        scanState.count = percent;
        adapter.setHeader(scanState);
    }

    @Override
    public final void updateCleanProgress(int count) {
        FragmentManager fm = getSupportFragmentManager();
        // Looks up the dialog by the tag used in showCleanProgressDialog; if that dialog is not
        // showing, the update is dropped.
        ProgressDialogFragment progressDialog = (ProgressDialogFragment) fm
                .findFragmentByTag("clean_photos_progress_dialog");
        if (progressDialog != null) {
            progressDialog.updateProgress(count);
        }
    }

    @Override
    public final void notifyDataChanged() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onScanComplete(long totalSize, List<PhotoFolder> photoGroups) {
        scanAnimationView.cancelAnimations();
        preparingDescView.removeCallbacks(showPreparingDescRunnable);
        preparingLayout.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);

        // An empty result still gets a header carrying totalSize and shows the empty view. The
        // bottom bar stays hidden, as onScanStart left it.
        if (photoGroups.isEmpty()) {
            photoAdapter.addScanHeader(totalSize);
            photoAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Groups are set first so that addScanHeader and selectAllButBest act on the new data;
            // a single notifyDataSetChanged then refreshes the whole list.
            photoAdapter.setGroups(photoGroups);
            photoAdapter.addScanHeader(totalSize);
            photoAdapter.selectAllButBest();
            photoAdapter.notifyDataSetChanged();
            bottomBarView.setVisibility(View.VISIBLE);
            // The checked box matches the preselection that selectAllButBest just applied.
            keepBestCheckBox.setChecked(true);
        }
        if (AppPrefs.isDebugEnabled(this)){
            // Integer division truncates the seconds: 12,800 ms shows as 12s.
            long scanDuration = SystemClock.elapsedRealtime() - scanStartTime;
            Toast.makeText(this, "Find Complete, " + scanDuration/1000 + "s", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public final void onGroupsLoaded(List<PhotoFolder> list) {
        loadingProgressBar.setVisibility(View.GONE);
        photoAdapter.setGroups(list);
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final PhotoViewFragment.PhotoDataProvider getPhotoDataProvider() {
        return photoSelectionListener;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onInterstitialDismissed() {

    }

    @Override
    public final void showCleanProgressDialog(int filesCount, String info) {
        Context appContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appContext.getString(R.string.deleting);
        parameter.total = filesCount;
        // When filesCount is 0 or less, indeterminate keeps the Parameter default. A positive
        // count gives a determinate bar with filesCount as its total.
        if (filesCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = info;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        progressDialog.setArguments(args);
        progressDialog.listener = null;
        // This tag is the one updateCleanProgress looks up and onCleanComplete dismisses.
        progressDialog.showDialog(this, "clean_photos_progress_dialog");
    }

    @Override
    public final void onCleanComplete(int cleanCount, long cleanSize, ArrayList<PhotoFolder> photoGroups) {
        dismissDialogByTag("clean_photos_progress_dialog");

        // When no groups remain, setGroups(null) clears the adapter and the empty view replaces
        // the bottom bar. Otherwise the remaining groups are shown and the bar stays visible. Both
        // paths put cleanSize into the header.
        if (photoGroups.isEmpty()) {
            photoAdapter.setGroups(null);
            photoAdapter.addScanHeader(cleanSize);
            photoAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.GONE);
        } else {
            photoAdapter.setGroups(photoGroups);
            photoAdapter.addScanHeader(cleanSize);
            photoAdapter.notifyDataSetChanged();
            bottomBarView.setVisibility(View.VISIBLE);
        }

        // cleanCount fills the count placeholder of the success string.
        String desc = getString(R.string.desc_clean_similar_photos_success, cleanCount);
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    /**
     * Reads count and size from its arguments, so whoever shows it must supply both keys; a
     * missing key yields 0. The same arguments bundle is passed on to CleanConfirmListener.
     */
    public static class ConfirmCleanDialogFragment extends ThDialog.ThinkDialogFragment<AlvaVelMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            int selectedPhotoCount = arguments.getInt("count");
            long selectedPhotoSize = arguments.getLong("size");

            @SuppressLint("InflateParams") View customView = View.inflate(getContext(), R.layout.dialog_confirm_clean_similar_photos, null);

            TextView selectedPhotosCountDescView = customView.findViewById(R.id.tv_selected_count_desc);
            TextView totalSizeDescView = customView.findViewById(R.id.tv_total_size_desc);
            selectedPhotosCountDescView.setText(getString(R.string.desc_selected_photos_count, selectedPhotoCount));
            totalSizeDescView.setText(getString(R.string.desc_total_size_of_photos, ByteFormatter.formatSize(1, selectedPhotoSize)));

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = customView;
            builder.setPositiveButton(R.string.clean, new CleanConfirmListener(this, arguments), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    @Override
    public final void finish() {
        // Closing waits for the interstitial request. Both onShown and onFailedToShow call
        // finishActivity, so the screen closes whether or not the ad appears.
        InterstitialUtil.requestInterstitial(this, "I_TR_SimilarPhotos", new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String unitName) {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onScanStopped() {
        scanAnimationView.cancelAnimations();
        preparingDescView.removeCallbacks(showPreparingDescRunnable);
        preparingLayout.setVisibility(View.GONE);

        // After a stopped scan, the title bar is rebuilt with the recycle bin button and a
        // finishing back action.
        setupTitleBar(true);
    }

    /**
     * Serves the photos of photoGroupData to the viewer by index. Indexes must fall within photos,
     * and every method except getCount assumes photoGroupData is set.
     */
    private class PhotoSelectionListener implements PhotoViewFragment.PhotoDataProvider {

        @Override
        public PhotoViewFragment.PhotoItem getItem(int photoIndex) {
            return (PhotoViewFragment.PhotoItem) photoGroupData.photos.get(photoIndex);
        }

        @Override
        public void setSelected(int photoIndex, boolean selected) {
            if (selected) {
                // Edits photoGroupData.selectedPhotos directly, the same collection that
                // isSelected and getSelectedCount read.
                photoGroupData.selectedPhotos.add((PhotoFileItem) photoGroupData.photos.get(photoIndex));
            } else {
                photoGroupData.selectedPhotos.remove((PhotoFileItem) photoGroupData.photos.get(photoIndex));
            }
        }

        @Override
        public boolean isStarred(int photoIndex) {
            // The star marks the group's best pick. pickBestPhoto runs again on every call, and
            // equals decides whether this index is that photo.
            return photoGroupData.pickBestPhoto().equals(photoGroupData.photos.get(photoIndex));
        }

        @Override
        public boolean isSelected(int photoIndex) {
            PhotoFileItem photoItem = (PhotoFileItem) photoGroupData.photos.get(photoIndex);
            return photoGroupData.selectedPhotos.contains(photoItem);
        }

        @Override
        public int getCount() {
            // The count comes from getItemCount, while the other methods index photos, so the two
            // must agree in size.
            return photoGroupData != null ? photoGroupData.getItemCount() : 0;
        }

        @Override
        public int getSelectedCount() {
            return photoGroupData.selectedPhotos.size();
        }

        @Override
        public void bindPhoto(final PhotoView photoView, int photoIndex) {
            PhotoFileItem photoFileItem = (PhotoFileItem) photoGroupData.photos.get(photoIndex);
            // Glide loads the item's file asynchronously into the view, using the view's context.
            Glide.with(photoView.getContext()).load(photoFileItem.file).into(photoView);
        }
    }

    /**
     * Posted 8 s after the scan starts, to reveal the extra preparing description.
     */
    private class ShowPreparingDescRunnable implements Runnable {
        @Override
        public void run() {
            preparingDescView.setVisibility(View.VISIBLE);
        }
    }

    public final class ItemKeyHolder {
        public final AlvaVelMainActivity activity = AlvaVelMainActivity.this;
    }
}
