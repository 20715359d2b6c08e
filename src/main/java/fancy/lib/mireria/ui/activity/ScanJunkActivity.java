/*
 * Shows junk-scan progress per category, then the selectable result list, and launches cleaning.
 * onCreate adds five category rows and takes the JunkFinderResult stored by the pre-scan screen,
 * closing if it is absent. The presenter reports progress through showGroupSizes in view state 2
 * and final groups through showDuplicateGroups. That switches to state 3, fills the adapter and,
 * after 200 ms, calls checkPermissionThenClean, which may show a usage-access or all-files-access
 * dialog or else call startCleanJunk. On Android 11+ with cache selected, startCleanJunk may use
 * the system clear-app-cache screen, whose result onActivityResult turns into the
 * CleanJunkActivity launch.
 */
package fancy.lib.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.TypedClickListener;

import app.lantanor.MireRiaAdapter;

import ads3.AdMediationManager;
import ads3.ScanActivityHost;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.widget.ChangeItemAnimator;

import app.presenter.binding.PresenterBindingAnnotation;

import app.ui.junk.JunkCategoryView;

import app.ui.listener.ReplaceDialogClickListener;

import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.common.CollectionUtils2;

import app.ui.scroll.DisplayUtils;

import app.resources.EntryGroup;
import app.resources.EntryIndex;
import app.resources.UsageCounters;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.mireria.ui.presenter.ScanJunkPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.core3.FeatureToggles;


import app.home.HomeClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.junk.JunkFinderResult;

import mireria.listeners.ScanButtonClickListener;
import mireria.listeners.ScanRetryClickListener;

import app.core2.Logger;

import app.itemmodel.BaseItem;

import navigation.TitleBackClickListener;

import pairs.Pair2;

import app.scan.view.DuplicateResultView;
import app.scan.view.SelectionListener;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.servicestarter.ObjectStore;

import app.browser.dialog.SheetActionClickListener;

import app.ui3.StickyHeaderHelper;

@PresenterBindingAnnotation(ScanJunkPresenter.class)
public class ScanJunkActivity extends AppBaseActivity<SelectionListener> implements DuplicateResultView, ScanActivityHost {

    public static final Logger LOG = new Logger("ScanJunkActivity");

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set to 2 while the category rows show and to 3 once results show. It starts at 0, so the
     * first setViewState(2) is not skipped by the equality check.
     */
    public int viewState;
    public Button cleanButton;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public ThinkRecyclerView junkRecyclerView;
    public MireRiaAdapter junkAdapter;
    public LinearLayout scanListLayout;
    public JunkCategoryView cacheItemView;
    public JunkCategoryView adItemView;
    public JunkCategoryView apkItemView;
    public JunkCategoryView residualItemView;
    public JunkCategoryView moreItemView;
    /**
     * Written back to ObjectStore in onSaveInstanceState, so a recreated activity can take it
     * again in onCreate.
     */
    public JunkFinderResult junkScanResult;
    /**
     * Consumed by the next onStart: when set and a result exists, the view goes back to state 2
     * and the presenter reruns with the true flag.
     */
    public boolean shouldRestartScan = false;
    /**
     * Consumed by the next onStart, which then runs startCleanJunk once.
     */
    public boolean pendingCleanOnStart = false;
    /**
     * Set by showLoadingState and cleared by hideLoadingState. While it is true,
     * checkPermissionThenClean shows the usage-access dialog instead of cleaning, at most three
     * times in total.
     */
    public boolean usageAccessDialogPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_junk);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_junk_clean);
        configure.setBackButtonClickListener(new TitleBackClickListener(this, 2));
        configure.apply();

        sizeText = findViewById(R.id.tv_size);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        tipText = findViewById(R.id.tv_tip);

        junkRecyclerView = findViewById(R.id.rv_junk);
        junkRecyclerView.setItemAnimator(new ChangeItemAnimator());
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        junkAdapter = new MireRiaAdapter();
        junkRecyclerView.setAdapter(junkAdapter);
        junkAdapter.host = new JunkSizeSummarizer(this);
        // Pins the list's section header inside the sticky header container while junkRecyclerView
        // scrolls.
        new StickyHeaderHelper<>(
                (ViewGroup) findViewById(R.id.v_sticky_header_container),
                junkRecyclerView,
                junkAdapter
        ).setup();

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setVisibility(View.VISIBLE);
        // Replaced by updateCleanButton once results arrive.
        cleanButton.setOnClickListener(new HomeClickListener(this, 1));

        scanListLayout = findViewById(R.id.ll_scan_list);
        // Rows are added in the order cache, ad, APK, residual, more; showGroupSizes reads group
        // keys 0, 1, 2, 3 and 4 into cache, ad, APK, residual and more.
        String cacheTitle = getString(R.string.item_title_cache);
        cacheItemView = new JunkCategoryView(this);
        cacheItemView.setTitleText(cacheTitle);
        cacheItemView.setIcon(R.drawable.ic_vector_item_cache);
        scanListLayout.addView(cacheItemView);

        String adTitle = getString(R.string.item_title_ad_junk);
        adItemView = new JunkCategoryView(this);
        adItemView.setTitleText(adTitle);
        adItemView.setIcon(R.drawable.ic_vector_item_ad);
        scanListLayout.addView(adItemView);

        String apkTitle = getString(R.string.item_title_obsolete_apk);
        apkItemView = new JunkCategoryView(this);
        apkItemView.setTitleText(apkTitle);
        apkItemView.setIcon(R.drawable.ic_vector_item_apk);
        scanListLayout.addView(apkItemView);

        String residualTitle = getString(R.string.item_title_residual_files);
        residualItemView = new JunkCategoryView(this);
        residualItemView.setTitleText(residualTitle);
        residualItemView.setIcon(R.drawable.ic_vector_item_residual_file);
        scanListLayout.addView(residualItemView);

        String moreTitle = getString(R.string.item_title_clean_more);
        moreItemView = new JunkCategoryView(this);
        moreItemView.setTitleText(moreTitle);
        moreItemView.setIcon(R.drawable.ic_vector_item_more);
        scanListLayout.addView(moreItemView);

        // Without the result stored by PrepareScanJunkActivity there is nothing to show, so the
        // screen closes before any presenter call.
        junkScanResult = (JunkFinderResult) ObjectStore.getInstance().take("mireria://junkfinder");
        if (junkScanResult == null) {
            finish();
            return;
        }

        // State 2 makes the category rows visible before the presenter starts reporting; the false
        // flag differs from the true used when rescanning.
        setViewState(2);
        presenter.get().onSelectionChanged(junkScanResult, false);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the result back so that onCreate's take finds it after recreation.
        ObjectStore.getInstance().put(junkScanResult, "mireria://junkfinder");
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (shouldRestartScan) {
            shouldRestartScan = false;
            if (junkScanResult != null) {
                setViewState(2);
                presenter.get().onSelectionChanged(junkScanResult, true);
            }
        }

        if (pendingCleanOnStart) {
            pendingCleanOnStart = false;
            startCleanJunk();
        }
    }

    public final void startCleanJunk() {
        // With no selected cache item, or below Android 11, control skips to the plain path at the
        // end.
        if (hasAppCacheItems() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (FeatureToggles.isFeatureFifteenEnabled(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The system clear-app-cache screen answers with request code 101 in
                    // onActivityResult. If it fails to launch, the error is only logged and this
                    // screen stays open.
                    Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                    try {
                        startActivityForResult(intent, 101);
                        AdMediationManager.getInstance();
                        AdMediationManager.markLoadStartTime();
                    } catch (Exception e) {
                        LOG.error("Fail to clear app cache: " + e, null);
                    }
                    return;
                }
                // Android 11
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R || AppUtils.hasExternalStorageAccess(this)) {
                    HashSet<BaseItem> selected = new HashSet<>(junkAdapter.selectedItems);
                    for (BaseItem item : selected) {
                        // Type 0 marks app-cache items. The time is written once, because of the
                        // break, and PrepareScanJunkActivity reads it to skip rescanning.
                        if (item.type == 0) {
                            long now = System.currentTimeMillis();
                            SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                            SharedPreferences.Editor editor = null;
                            if (sharedPreferences != null) {
                                editor = sharedPreferences.edit();
                            }
                            if (editor != null) {
                                editor.putLong("last_clean_cache_time", now);
                                editor.apply();
                            }
                            break;
                        }
                    }
                    CleanJunkActivity.startWithSelectedJunk(this, new EntryIndex(selected), 0, 0);
                    finish();
                    return;
                }
                // Without storage access on Android 11, cache clearing falls back to the system
                // screen.
                Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                try {
                    startActivityForResult(intent, 101);
                    AdMediationManager.getInstance();
                    AdMediationManager.markLoadStartTime();
                } catch (Exception e) {
                    LOG.error("Fail to clear app cache: " + e, null);
                }
                return;
            }
            // When isFeatureFifteenEnabled is false, the cache group (key 0) is dropped and the
            // other groups go to the clean screen. No cache time is recorded on this path and this
            // activity is not finished.
            EntryIndex selected = new EntryIndex(new HashSet<>(junkAdapter.selectedItems));
            /**
             * remove cache
             */
            selected.byGroup.remove(0);
            CleanJunkActivity.startWithSelectedJunk(this, selected, 0, 0);
            return;
        }
        // Below Android 11, or with no cache item selected, the whole selection goes to the clean
        // screen.
        HashSet<BaseItem> selected = new HashSet<>(junkAdapter.selectedItems);
        for (BaseItem item : selected) {
            // Any selected cache item stamps last_clean_cache_time, as in the Android 11 branch.
            if (item.type == 0) {
                long now = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("last_clean_cache_time", now);
                    editor.apply();
                }
                break;
            }
        }
        CleanJunkActivity.startWithSelectedJunk(this, new EntryIndex(selected), 0, 0);
        finish();
    }

    public final boolean hasAppCacheItems() {
        // True as soon as one selected item has type 0; an empty selection gives false.
        for (BaseItem item : new HashSet<>(junkAdapter.selectedItems)) {
            if (item.type == 0) {
                return true;
            }
        }
        return false;
    }

    public final void checkPermissionThenClean() {
        // junkAdapter is only assigned in onCreate, so a call arriving earlier does nothing.
        if (junkAdapter == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
        int showTimes = 0;
        if (sharedPreferences != null) {
            showTimes = sharedPreferences.getInt("show_data_access_permission_dialog_count", 0);
        }
        // Example: with a stored count of 2 the dialog shows and 3 is saved; on the next call 3 <
        // 3 fails and cleaning proceeds.
        if (usageAccessDialogPending && showTimes < 3) {
            GrantUsageAccessDialogFragment.newInstance(true).showDialog(this, "AskForUsageAccessDialogFragment");
            showTimes++;
            sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putInt("show_data_access_permission_dialog_count", showTimes);
                editor.apply();
            }
            return;
        }
        // On Android 11+ with isFeatureFifteenEnabled false and cache selected, the all-files
        // dialog appears; otherwise cleaning starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !FeatureToggles.isFeatureFifteenEnabled(this) && hasAppCacheItems()) {
            LOG.info("AppAllFilesAccessGranted not granted, ask user to grant");
            new GrantAllFilesAccessDialogFragment().showDialog(this, "AskForAppAllFilesAccessDialogFragment");
        } else {
            LOG.info("AppAllFilesAccessGranted granted");
            startCleanJunk();
        }
    }

    public final void updateCleanButton(long selectedSize) {
        // A positive size gives a sized label and the scan click listener. Zero gives the plain
        // label, and the button is disabled only when isFeatureOneEnabled holds.
        if (selectedSize > 0) {
            cleanButton.setOnClickListener(new ScanButtonClickListener(this));
            cleanButton.setEnabled(true);
            cleanButton.setText(getString(R.string.btn_junk_clean_size, ByteFormatter.format(1, selectedSize)));
        } else {
            cleanButton.setText(R.string.clean);
            if (!FeatureToggles.isFeatureOneEnabled(this)) {
                cleanButton.setOnClickListener(new ActivityClickListener(this, 2));
                cleanButton.setEnabled(true);
            } else {
                cleanButton.setEnabled(false);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDuplicateGroups(ArrayList<EntryGroup> groups, HashSet<BaseItem> selectedItems) {
        // No groups means nothing was found, so the no-cleaning result screen opens instead.
        if (CollectionUtils2.isEmpty(groups)) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        long totalSize = 0;
        for (EntryGroup group : groups) {
            // totalSize is the sum of every group's timestamp field and drives both the early exit
            // and the header size.
            totalSize += group.timestamp;
        }
        // A non-positive total ends the flow only below Android 11; on Android 11+ the list still
        // shows.
        if (totalSize <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        setViewState(3);
        // The adapter keeps the caller's set itself, not a copy, so selection changes in the list
        // act on the presenter's set.
        junkAdapter.selectedItems = selectedItems;
        // setGroups also rebuilds the expand state for the new group list.
        junkAdapter.setGroups(groups, false);
        junkAdapter.notifyDataSetChanged();
        updateTotalSize(totalSize);
        long selectedSize = 0;
        // Example: selected items of 1000 and 500 bytes give 1500, so the button shows that size
        // formatted.
        for (BaseItem item : selectedItems) {
            selectedSize += item.size.get();
        }
        updateCleanButton(selectedSize);
        // Runs on the main handler after 200 ms; onDestroy removes it if the activity goes away
        // first.
        handler.postDelayed(this::checkPermissionThenClean, 200L);
    }

    public final void updateTotalSize(long totalSize) {
        // formatFileSize returns the number and the unit as a pair, shown in two separate views.
        Pair2<String, String> pair = DisplayUtils.formatFileSize(totalSize);
        sizeText.setText(pair.first);
        sizeUnitText.setText(pair.second);
        tipText.setText(getString(R.string.cleanable));
    }

    public final void setViewState(int viewState) {
        // Repeating the current state is a no-op. State 2 shows the category rows and hides the
        // button and list; any other value does the reverse.
        if (this.viewState == viewState) {
            return;
        }
        this.viewState = viewState;
        if (viewState == 2) {
            scanListLayout.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.INVISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            scanListLayout.setVisibility(View.INVISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * complete swaps the row's progress bar for its completion mark.
     */
    public static void showItemSize(long size, JunkCategoryView view, boolean complete) {
        view.setSizeText(ByteFormatter.format(1, size));

        if (complete) {
            view.completeSignView.setVisibility(View.VISIBLE);
            view.progressBar.setVisibility(View.GONE);
        } else {
            view.completeSignView.setVisibility(View.GONE);
            view.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGroupSizes(SparseArray<UsageCounters> groupSizes) {
        // Late progress after results are shown is ignored, so the rows are not redrawn.
        if (viewState == 3) {
            LOG.info("Scan already finished, avoid show scan status");
            return;
        }

        UsageCounters cacheCounters = groupSizes.get(0);
        UsageCounters adCounters = groupSizes.get(1);
        UsageCounters apkCounters = groupSizes.get(2);
        UsageCounters moreCounters = groupSizes.get(4);
        UsageCounters residualCounters = groupSizes.get(3);

        // A missing group shows 0 bytes and stays in progress; a group is complete when its count
        // field equals 2.
        showItemSize(cacheCounters != null ? cacheCounters.txBytes.get() : 0, cacheItemView,
                cacheCounters != null && cacheCounters.count == 2);
        showItemSize(adCounters != null ? adCounters.txBytes.get() : 0, adItemView,
                adCounters != null && adCounters.count == 2);
        showItemSize(apkCounters != null ? apkCounters.txBytes.get() : 0, apkItemView,
                apkCounters != null && apkCounters.count == 2);
        showItemSize(moreCounters != null ? moreCounters.txBytes.get() : 0, moreItemView,
                moreCounters != null && moreCounters.count == 2);
        showItemSize(residualCounters != null ? residualCounters.txBytes.get() : 0, residualItemView,
                residualCounters != null && residualCounters.count == 2);

        long totalSize = 0;
        // Sums txBytes over every group present in the array, including any key outside 0 to 4.
        for (int i = 0, size = groupSizes.size(); i < size; i++) {
            totalSize += groupSizes.valueAt(i).txBytes.get();
        }
        updateTotalSize(totalSize);
    }

    @Override
    public void showLoadingState() {
        // Read by checkPermissionThenClean to decide whether the usage-access dialog shows first.
        usageAccessDialogPending = true;
    }

    @Override
    public void hideLoadingState() {
        usageAccessDialogPending = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 comes from startCleanJunk's clear-app-cache launch.
        if (requestCode == 101) {
            // RESULT_OK: app cache cleared
            EntryIndex selected = new EntryIndex(new HashSet<>(junkAdapter.selectedItems));
            // Cache items are group 0. Their size is passed on as the selected amount, and as the
            // cleaned amount only when the system returned RESULT_OK.
            Set<BaseItem> cacheItems = selected.byGroup.get(0);
            // Example: cache items of 300 and 200 bytes give 500, passed as 500 and 500 on
            // RESULT_OK and as 500 and 0 otherwise.
            long cacheSelectedSize = 0;
            if (cacheItems != null) {
                for (BaseItem junkItem : cacheItems) {
                    cacheSelectedSize += junkItem.size.get();
                }
            }
            /**
             * remove cache
             */
            selected.byGroup.remove(0);
            if (resultCode == RESULT_OK) {
                LOG.info("App Cache cleared");
                CleanJunkActivity.startWithSelectedJunk(this, selected, cacheSelectedSize, cacheSelectedSize);
                // The cache clean time is stamped only when the system reported success.
                long now = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("last_clean_cache_time", now);
                    editor.apply();
                }
            } else {
                LOG.info("Fail to clear App Cache");
                CleanJunkActivity.startWithSelectedJunk(this, selected, cacheSelectedSize, 0);
            }
            // Closes whether or not clearing succeeded, since the clean screen has already been
            // started.
            finish();
        } else if (requestCode == 102) {
            // For request 102, a returned URI gets persistable read and write permission, and the
            // scan reruns in state 2 with the true flag.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        if (junkScanResult != null) {
                            setViewState(2);
                            presenter.get().onSelectionChanged(junkScanResult, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tip dialog asking for all-files access before cache can be cleaned; the button actions live
     * in the listener classes it attaches.
     */
    public static class GrantAllFilesAccessDialogFragment extends CommonDialog.BaseDialogFragment<ScanJunkActivity> {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialogView = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            dialogView.findViewById(R.id.v_app_icon_line).setVisibility(View.GONE);

            ImageView imageView = dialogView.findViewById(R.id.iv_tip);
            imageView.setImageResource(R.drawable.img_vector_grant_permission_for_cache);

            ImageView appIconIv = dialogView.findViewById(R.id.iv_app_icon);
            appIconIv.setVisibility(View.GONE);

            TextView textView = dialogView.findViewById(R.id.tv_desc);
            textView.setText(R.string.dialog_msg_grant_files_access_to_clean_cache);

            Button notNowBtn = dialogView.findViewById(R.id.btn_negative);
            notNowBtn.setText(R.string.not_now);
            notNowBtn.setOnClickListener(new ReplaceDialogClickListener(this, 2));

            Button grantBtn = dialogView.findViewById(R.id.btn_positive);
            grantBtn.setText(R.string.grant);
            grantBtn.setOnClickListener(new TypedClickListener(this, 2));

            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;
            return builder.create();
        }
    }

    public static class GrantUsageAccessDialogFragment extends CommonDialog.BaseDialogFragment<ScanJunkActivity> {

        /**
         * Stores the CLOSE_TO_CLEAN flag in the arguments; checkPermissionThenClean always passes
         * true.
         */
        public static GrantUsageAccessDialogFragment newInstance(boolean closeToClean) {
            GrantUsageAccessDialogFragment fragment = new GrantUsageAccessDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("CLOSE_TO_CLEAN", closeToClean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialogView = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            dialogView.findViewById(R.id.v_app_icon_line).setVisibility(View.GONE);

            ImageView imageView = dialogView.findViewById(R.id.iv_tip);
            imageView.setImageResource(R.drawable.img_vector_grant_permission);

            ImageView appIconIv = dialogView.findViewById(R.id.iv_app_icon);
            appIconIv.setVisibility(View.GONE);

            TextView textView = dialogView.findViewById(R.id.tv_desc);
            textView.setText(R.string.text_grant_permission_to_find_cache_up_to_gb);

            boolean closeToClean = false;
            // Missing arguments leave the flag false.
            if (getArguments() != null) {
                closeToClean = getArguments().getBoolean("CLOSE_TO_CLEAN", false);
            }
            Button notNowBtn = dialogView.findViewById(R.id.btn_negative);
            notNowBtn.setText(R.string.not_now);
            // The Not now listener receives the closeToClean flag along with this fragment.
            notNowBtn.setOnClickListener(new ScanRetryClickListener(this, closeToClean));

            Button grantBtn = dialogView.findViewById(R.id.btn_positive);
            grantBtn.setText(R.string.grant);
            grantBtn.setOnClickListener(new SheetActionClickListener(this, 2));

            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;
            return builder.create();
        }
    }

    /**
     * Lists the strings under the "paths" argument. It expects arguments to be set, and an empty
     * or missing list shows the single entry "Empty path".
     */
    public static class PathListDialogFragment extends CommonDialog.BaseDialogFragment<ScanJunkActivity> {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<String> pathList = getArguments().getStringArrayList("paths");
            String[] pathArray;
            if (CollectionUtils2.isEmpty(pathList)) {
                pathArray = new String[1];
                pathArray[0] = "Empty path";
            } else {
                pathArray = new String[pathList.size()];
                pathList.toArray(pathArray);
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.title = "Paths";
            builder.setItems(pathArray, null);
            return builder.create();
        }

    }

}
