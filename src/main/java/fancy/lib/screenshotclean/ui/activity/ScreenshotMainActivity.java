/*
 * Screen that lists screenshots in sections, lets the user select them and cleans the selection.
 * onCreate builds the title bar, buttons and a grid RecyclerView backed by a MileLia adapter, and
 * requests storage permission on first creation. startScan makes the presenter reload, and
 * onScreenshotsLoaded fills the adapter together with a flat list of every screenshot. The photo
 * viewer reads that flat list through photoCallback, and its setSelected maps a viewer index back
 * to a row in the sectioned adapter. Cleaning shows a progress dialog that updateCleaningProgress
 * advances and onCleanFinished dismisses; a recycle bin result of 257 triggers a reload.
 */
package fancy.lib.screenshotclean.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adtype.AdType;

import app.callback.BookmarkActionsHandler;
import app.callback.MultiActionClickListener;
import app.callback.MultiActionClickListener2;
import app.common.InterstitialUtil;
import app.handlers.ScreenshotActionClickListener;
import app.handlers.VirusActionClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.ui.scroll.DisplayUtils;

import ads3.AdHost;
import ads3.AdMediationManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import screenshotcontract.ScreenshotMainContract;
import screenshotcontract.ScreenshotMainView;

import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.screenshotclean.model.Screenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import photoview.PhotoViewFragment;

import screenshot.list.ScreenshotListAdapter;
import screenshot.ui.listeners.ScreenshotDeleteConfirmListener;
import screenshot.ui.listeners.ScreenshotSpanSizeLookup;
import screenshot.ui.listeners.ScreenshotTitleProvider;
import milelia.MileLia;
import ui.sectionadapter.SectionedAdapter;

@PresenterBindingAnnotation(ScreenshotMainPresenter.class)
public class ScreenshotMainActivity extends BaseScanActivity<ScreenshotMainContract> implements ScreenshotMainView, PhotoViewFragment.PhotoHost, AdHost {

    public static final String PROGRESS_DIALOG_ID = String.valueOf(23082501);

    public ProgressBar loadingProgress;
    public View emptyView;
    public Button cleanButton;
    public ImageCheckBox selectAllCheckBox;
    public View buttonBar;
    /**
     * Sectioned grid adapter; it also owns groupItems, the flat list that the photo viewer
     * indexes.
     */
    public MileLia adapter;

    private static final String PROGRESS_DIALOG_TAG = "clean_screenshots_progress_dialog";
    /**
     * Kept so onConfigurationChanged can change the column count after the screen size changes.
     */
    public GridLayoutManager layoutManager;

    @Override
    public final void finish() {
        // Give the interstitial ad a chance before leaving
        InterstitialUtil.requestInterstitial(this, "I_TR_ScreenshotCleaner", new InterstitialUtil.InterstitialCallback() {
            // Both outcomes call finishActivity, so the screen closes whether the ad fails to show
            // or is shown.
            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }

            @Override
            public final void onShown(Activity activity, String zoneId) {
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final int getScanType() {
        return R.string.title_screenshot_clean;
    }

    /**
     * Starts the reload and then stores the current time under last_entered_screenshot_time in the
     * screenshot_cleaner preferences; apply writes it asynchronously.
     */
    @Override
    public final void startScan() {
        presenterDelegate.getPresenter().reloadScreenshots();
        long lastEnterTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("screenshot_cleaner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_entered_screenshot_time", lastEnterTime);
            editor.apply();
        }
    }

    /**
     * No ad placement for the task result or for exit; both getters return null.
     */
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

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recycle bin reports restored screenshots with result 257
        if (requestCode == 17) {
            if (resultCode == 257) {
                // The reload picks up screenshots restored from the bin; any other result code
                // keeps the current list.
                presenterDelegate.getPresenter().reloadScreenshots();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (layoutManager != null) {
            int screenMaxDp = (int) AppUtils.getScreenMaxDp(this);
            // One column per 140 dp of getScreenMaxDp, never fewer than 3. For example, 800 dp
            // gives 800 / 140 = 5 columns, and 360 dp gives 2, which is raised to 3.
            int spanCount = Math.max(3, screenMaxDp / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screenshots_main);
        // Uses the same placement name that finish later requests.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_TR_ScreenshotCleaner");
        ArrayList<TitleBar.ButtonItem> titleBarList = new ArrayList<>();
        titleBarList.add(new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_recycle_bin),
                new TitleBar.TextRes(R.string.recycle_bin),
                new BookmarkActionsHandler(this)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_screenshot_clean);
        // The button list is assigned before configure.apply(), so the recycle bin button is part
        // of the applied title bar.
        titleBar.buttonItems = titleBarList;
        configure.setBackClickListener(new MultiActionClickListener2(this, 2));
        configure.apply();

        loadingProgress = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.v_empty_view);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        buttonBar = findViewById(R.id.v_button_bar);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ScreenshotActionClickListener(this, 4));
        View selectAllLayout = findViewById(R.id.v_select_all_area);
        selectAllLayout.setOnClickListener(new VirusActionClickListener(this, 3));
        TextView cleanOtherSpace = findViewById(R.id.tv_clean_other_junk);
        cleanOtherSpace.setOnClickListener(new MultiActionClickListener(this, 2));
        RecyclerView screenshotList = findViewById(R.id.rv_screenshots);
        screenshotList.setHasFixedSize(true);
        int screenMaxDp = (int) AppUtils.getScreenMaxDp(this);
        // Same column formula as onConfigurationChanged, so the first layout matches later
        // resizes.
        int spanCount = Math.max(3, screenMaxDp / 140);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new ScreenshotSpanSizeLookup(this));
        screenshotList.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        MileLia mileLia = new MileLia();
        adapter = mileLia;
        // The adapter reaches back to this activity through emptyTag.activity.
        adapter.mainCallback = this.emptyTag;
        screenshotList.setAdapter(mileLia);
        DisplayUtils.setupFastScroller(screenshotList, false, new ScreenshotTitleProvider(this));

        // Only on first creation; a screen rebuilt from saved state does not ask for permission
        // again here.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }
    }

    @Override
    public final void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The button bar is shown even when there are no sections; the empty view appears only when
     * the list is empty.
     */
    @Override
    public final void onScreenshotsLoaded(ArrayList<ScreenshotListAdapter> screenshotListAdapters, long totalSize) {
        buttonBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(screenshotListAdapters.isEmpty() ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(View.GONE);

        // The header receives the total size before the sections are set.
        adapter.setHeader(totalSize);
        adapter.setSections(screenshotListAdapters);

        // Flat list of all screenshots for the photo viewer
        ArrayList<Screenshot> groupItems = adapter.groupItems;
        groupItems.clear();
        // Sections are copied in order, so viewer index i is the i-th screenshot counted across
        // sections from the top.
        for (ScreenshotListAdapter screenshotListAdapter : screenshotListAdapters) {
            groupItems.addAll(screenshotListAdapter.items);
        }

        adapter.notifyDataSetChanged();
        // Runs after the data change, so the button reflects the new sections.
        adapter.updateCleanButton();
    }

    /**
     * When cleanCount is 0, indeterminate keeps the Parameter default. The dialog is shown under
     * PROGRESS_DIALOG_TAG, which the update and finish methods use to find it.
     */
    @Override
    public final void showCleaningProgress(int cleanCount) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.cleaning);
        parameter.total = cleanCount;
        if (cleanCount > 0) {
            parameter.indeterminate = false;
        }
        parameter.id = PROGRESS_DIALOG_ID;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        progressDialogFragment.show(getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    /**
     * If no fragment with that tag is found, the progress update is dropped.
     */
    @Override
    public final void updateCleaningProgress(int cleanedCount) {
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)
                getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (progressDialogFragment != null) {
            progressDialogFragment.updateProgress(cleanedCount);
        }
    }

    /**
     * Dismisses first and then shows a toast that includes the cleaned count.
     */
    @Override
    public final void onCleanFinished(int cleanedCount) {
        dismissProgressDialog(PROGRESS_DIALOG_TAG);
        String cleanedResult = getString(R.string.desc_clean_screenshot_success, cleanedCount);
        Toast.makeText(this, cleanedResult, Toast.LENGTH_SHORT).show();
    }

    /**
     * The single callback instance that onCreate gives the adapter as mainCallback.
     */
    public final MainCallback emptyTag = new MainCallback();

    /** The adapter's way back to this screen. */
    public final class MainCallback {
        public final ScreenshotMainActivity activity = ScreenshotMainActivity.this;
    }

    public final PhotoViewFragment.PhotoDataProvider photoCallback = new PhotoViewFragment.PhotoDataProvider() {
        @Override
        public final PhotoViewFragment.PhotoItem getItem(int i) {
            // Viewer indexes are positions in groupItems, which onScreenshotsLoaded rebuilds.
            return adapter.groupItems.get(i);
        }

        @Override
        public final void setSelected(int netPosition, boolean isChecked) {
            MileLia adapterTemp = adapter;
            List<ScreenshotListAdapter> groups = adapterTemp.sections;

            // Map the position among all screenshots to the flat adapter position, headers included
            int index = 0;
            int offset = 0;
            int flatPosition = 0;
            // Each section occupies one header row plus its items. With section sizes [2, 3] and
            // netPosition 3: the first section ends at index 2, so offset becomes 3 and index
            // becomes 2. The second section starts at 4, and flatPosition = 4 + 3 - 2 = 5.
            for (ScreenshotListAdapter group : groups) {
                int groupStart = offset + 1;
                int groupCount = group.items.size();
                if (index + groupCount > netPosition) {
                    flatPosition = groupStart + netPosition - index;
                    break;
                }
                offset = groupStart + groupCount;
                index += groupCount;
            }
            // The two header terms cancel, so headerOffset equals flatPosition.
            int headerOffset = (adapterTemp.hasHeader() ? 1 : 0) + flatPosition - (adapterTemp.hasHeader() ? 1 : 0);
            // position.group and position.child give the section and the item inside it for that
            // flat row.
            SectionedAdapter.Position position = SectionedAdapter.SectionHelper.findPosition(headerOffset, groups);
            ScreenshotListAdapter sectionAdapter = (ScreenshotListAdapter) adapterTemp.getSection(position.group);
            if (sectionAdapter != null) {
                Screenshot item = sectionAdapter.getItem(position.child);
                if (item != null) {
                    // Selection lives in each section's selectedKeys set, and this set is what the
                    // grid and the clean button read.
                    HashSet<Screenshot> selectedKeys = sectionAdapter.selectedKeys;
                    if (isChecked) {
                        selectedKeys.add(item);
                    } else {
                        selectedKeys.remove(item);
                    }
                    // Refreshes the item row with payload 1; the row is shifted by one when the
                    // adapter shows its top header.
                    adapterTemp.notifyItemChanged((adapterTemp.hasHeader() ? 1 : 0) + headerOffset, 1);
                    // Going back child + 1 rows from the item reaches its section header. In the
                    // example, 5 - 1 - 1 = 3, plus 1 for the top header, gives row 4.
                    adapterTemp.notifyItemChanged((adapterTemp.hasHeader() ? 1 : 0) + headerOffset - position.child - 1, 1);
                    adapterTemp.updateCleanButton();
                }
            }
        }

        @Override
        public final boolean isSelected(int netPosition) {
            Screenshot screenshot = adapter.groupItems.get(netPosition);
            // An index counts as selected when its screenshot appears in getAllScreenshots.
            return adapter.getAllScreenshots().contains(screenshot);
        }

        @Override
        public final int getCount() {
            return adapter.groupItems.size();
        }

        @Override
        public final int getSelectedCount() {
            return adapter.getAllScreenshots().size();
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int position) {
            Screenshot screenshot = adapter.groupItems.get(position);
            // Loads the image from the screenshot's own path.
            Glide.with(photoView.getContext()).load(screenshot.path).into(photoView);
        }
    };

    @Override
    public final PhotoViewFragment.PhotoDataProvider getPhotoDataProvider() {
        return this.photoCallback;
    }

    /**
     * Reads count and size from its arguments; Bundle returns 0 for a missing key. The positive
     * button, tinted main_red, passes the confirmation to ScreenshotDeleteConfirmListener.
     */
    public static class ConfirmCleanDialogFragment extends CommonDialog.BaseDialogFragment<ScreenshotMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            int selectedCount = args.getInt("count");
            long selectedSize = args.getLong("size");

            View dialogView = View.inflate(getContext(), R.layout.dialog_confirm_clean_screenshots, null);
            TextView selectedFileCountText = dialogView.findViewById(R.id.tv_selected_count_desc);
            TextView totalSize = dialogView.findViewById(R.id.tv_total_size_desc);
            selectedFileCountText.setText(getString(R.string.desc_selected_screenshot_count, selectedCount));
            totalSize.setText(getString(R.string.desc_total_size_of_photos, ByteFormatter.formatBytes(1, selectedSize)));

            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = dialogView;
            builder.setPositiveButton(R.string.clean, new ScreenshotDeleteConfirmListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            int normalRed = ContextCompat.getColor(getActivity(), R.color.main_red);
            builder.overridePositiveColor = true;
            builder.positiveButtonColor = normalRed;
            return builder.create();
        }
    }
}
