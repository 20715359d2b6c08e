/*
 * Runs the app manager screen: four tabs of one app list, each a fragment with its own sort order,
 * in a ViewPager2 joined to a TabLayout. The bound presenter loads apps and pushes them through
 * setAppList; the fragments read the list, the usage-permission flag and the selection flag from
 * the shared ListState. The selectedPackages set drives the uninstall and backup buttons, and
 * every full reload clears it. Backup shows a progress dialog under a fixed tag, updates it in
 * place, then dismisses it and shows a result dialog. Uninstall starts the system delete screen
 * with request code 1, and its return asks the presenter to go on.
 */
package fancy.lib.appmanager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.appmanager.listener.AntivirusScanClickListener;
import app.appmanager.listener.AppDetailsClickListener;
import app.appmanager.listener.BackupManagerDialogClickListener;
import app.appmanager.listener.CheckPermissionClickListener;
import app.appmanager.listener.ClearDataClickListener;
import app.appmanager.listener.ItemActionClickListener;
import app.appmanager.listener.SearchClickListener;
import app.appmanager.listener.SearchTextListener;
import app.appmanager.listener.SelectionClickListener;
import app.appmanager.listener.StorageAccessClickListener;
import app.appmanager.listener.TabSelectedListener;
import app.appmanager.listener.UninstallConfirmClickListener;
import app.appmanager.ui.AppListFragment;
import app.cleanup.PackageSizeCache;
import app.common.InterstitialUtil;
import app.core2.Logger;
import app.dialog.HostDialogFragment;
import app.identity.PackageIdentity;
import app.manager.ui.AppListAdapter;
import app.manager.ui.AppManagerPagerAdapter;
import app.permission.PermissionRequester;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.ui.scroll.DisplayUtils;
import app.ui.widget.AppManagerDialogListener;

import ads3.AdMediationManager;
import ads3.ContextProvider;

import appmanager.AppManagerHost;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment.Parameter;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.dialog.ThDialog.ThinkDialogBuilder;
import com.welvelix.common.ui.dialog.ThDialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.appmanager.ui.presenter.AppManagerPresenter;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import presenter2.PresenterHolder;

import fancy.lib.appmanager.ui.view.AppBackupTask;
import fancy.lib.appmanager.ui.view.AppManagerView;

import adtype.AdType;


@PresenterBindingAnnotation(AppManagerPresenter.class)
public class AppManagerActivity extends AppBaseActivity<AppBackupTask> implements AppManagerView,
        AppManagerHost, ContextProvider {
    public static final Logger LOG = new Logger("AppManagerActivity");
    public final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public TitleBar titleBar;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public View buttonsLayout;
    public Button uninstallButton;
    public Button backupButton;
    public AppManagerPagerAdapter tabAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls have to stay paired.
     */
    public PermissionRequester titleBarHelper;
    /**
     * Shared selection set. A non-empty set enables both action buttons, and refreshAppList clears
     * it, so any new app list drops the selection.
     */
    public HashSet selectedPackages = new HashSet();
    /**
     * Shared with the tab fragments and the info sheet, which read the app list and both flags
     * from here rather than keeping copies.
     */
    public final ListState state = new ListState();
    /**
     * Read when the all-files access screen returns (request code 1647), to decide whether to
     * rescan a set of packages or one package; while it is null, that return does nothing.
     */
    public PendingUninstall pendingUninstall;
    /**
     * Registered in onCreate and unregistered in onDestroy; sets whether the button bar shows on
     * each page the user lands on.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Only four tabs exist. A page whose fragment is not created yet leaves the bar as it
            // is.
            if (position >= 4 || (tabAdapter.findFragmentByPosition(position) == null)) {
                return;
            }

            // With usage permission missing, the bar is hidden on the tab whose sort type is 2 and
            // on the tab whose sort type is 3, and shown on every other tab. With the permission it
            // is always shown.
            if (state.usagePermissionMissing) {
                // Finds the first tab whose order type is 2, falling back to 0 if none has it. If
                // orderTypes held {0, 1, 2, 3}, this finds index 2 and the next loop finds index
                // 3, so only tabs 0 and 1 would show the bar.
                int postionOfFilterMode = 0;
                for (int i = 0; i < 4; i++) {
                    if (AppManagerPagerAdapter.orderTypes[i] == 2) {
                        postionOfFilterMode = i;
                        break;
                    }
                }
                if (position != postionOfFilterMode) {
                    int postionOfLastused = 0;
                    for (int i = 0; i < 4; i++) {
                        if (AppManagerPagerAdapter.orderTypes[i] == 3) {
                            postionOfLastused = i;
                            break;
                        }
                    }
                    if (position != postionOfLastused) {
                        buttonsLayout.setVisibility(View.VISIBLE);
                    } else {
                        buttonsLayout.setVisibility(View.GONE);
                    }
                } else {
                    buttonsLayout.setVisibility(View.GONE);
                }
            } else {

                buttonsLayout.setVisibility(View.VISIBLE);
            }
            // Button text and enabled state follow the current selection whether the bar is shown
            // or hidden.
            updateButtons();
        }
    };

    /**
     * Mutable screen state: apps holds the last list the presenter pushed, or null before the
     * first one.
     */
    public static final class ListState {
        public List<PackageIdentity> apps;
        public boolean usagePermissionMissing, selectionMode;
    }

    /**
     * Describes an uninstall that waits for storage access: either a set of packages or one
     * package name. onActivityResult checks the set first.
     */
    public static final class PendingUninstall {
        public final Set<String> packages;
        public final String packageName;

        public PendingUninstall(String pkg, Set pkgs) {
            packages = pkgs;
            packageName = pkg;
        }
    }

    /**
     * Confirms uninstalling the selection. It reads the count and the bytes that would be freed
     * from its arguments, and falls back to an empty dialog when it has no activity or no
     * arguments.
     */
    public static class UninstallConfirmDialogFragment extends ThinkDialogFragment<AppManagerActivity> {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (getActivity() == null || arguments == null) {
                return createEmptyDialog();
            }

            int uninstallAppsCount = arguments.getInt("UNINSTALL_APPS_COUNT");
            long freeUpSpaceSize = arguments.getLong("FREE_UP_SPACE_SIZE");
            CharSequence message = getString(R.string.dialog_msg_uninstall_confirm, uninstallAppsCount);
            // The free-space sentence is added only for a positive size, and only then is the text
            // parsed as HTML. With 0 or a negative size the message stays the plain count
            // sentence.
            if (freeUpSpaceSize > 0) {
                StringBuilder messageSb = new StringBuilder(message.toString());
                messageSb.append(" ").append(getString(R.string.text_uninstall_will_free_up_space,
                        ByteFormatter.formatSize(1, freeUpSpaceSize)));
                Spanned ss = Html.fromHtml(messageSb.toString());
                message = ss;
            }

            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.uninstall);
            builder.message = message;
            builder.setPositiveButton(R.string.uninstall, new UninstallConfirmClickListener(this), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            // The gray takes effect only because hasCustomColor is also set to true.
            int color = ((AppManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.hasCustomColor = true;
            builder.customColor = color;

            return builder.create();
        }
    }

    /**
     * Confirms backing up the selection, using the count passed in BACKUP_APPS_COUNT. It shows an
     * empty dialog when it has no activity or no arguments.
     */
    public static class BackupConfirmDialogFragment extends ThinkDialogFragment<AppManagerActivity> {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (getActivity() == null || arguments == null) {
                return createEmptyDialog();
            }

            int backupAppsCount = arguments.getInt("BACKUP_APPS_COUNT");
            String message = getString(R.string.dialog_msg_backup_confirm, backupAppsCount);

            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.backup);
            builder.message = message;
            builder.setPositiveButton(R.string.backup, new AppManagerDialogListener(this, 1), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            int color = ((AppManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.hasCustomColor = true;
            builder.customColor = color;

            return builder.create();
        }
    }

    /**
     * Shows how a backup ended. On failure it reports how many apps failed: for example,
     * TOTAL_COUNT 5 and SUCCESS_COUNT 3 read as 2 failed.
     */
    public static class BackupResultDialogFragment extends ThinkDialogFragment<AppManagerActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            FragmentActivity context = getActivity();
            if (arguments == null) {
                return createEmptyDialog();
            }

            boolean result = arguments.getBoolean("RESULT");
            int successCount = arguments.getInt("SUCCESS_COUNT");
            int totalCount = arguments.getInt("TOTAL_COUNT");

            View view = View.inflate(context, R.layout.dialog_app_backup_result, null);

            TextView tv = (TextView) view.findViewById(R.id.tv_backup_result);
            tv.setText(result ? getString(R.string.backup_success_result, successCount)
                    : getString(R.string.backup_failed_result, totalCount - successCount));

            ThinkDialogBuilder builder = new ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.backup);
            builder.contentView = view;
            builder.setNegativeButton(io.bidmachine.R.string.ok, null);
            int color = ((AppManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.hasCustomColor = true;
            builder.customColor = color;
            // The positive button passes this fragment to BackupManagerDialogClickListener; the OK
            // button only closes the dialog.
            builder.setPositiveButton(R.string.check, new BackupManagerDialogClickListener(this), true);
            return builder.create();
        }
    }

    /**
     * Bottom sheet with one app's details and action rows, built from the package name, install
     * time, name, version and installer in its arguments.
     */
    public static class AppInfoBottomSheetFragment
            extends HostDialogFragment.ActivityHostDialogFragment<AppManagerActivity> {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);

            int screenHeight = AppUtils.getScreenSize(requireContext()).y;

            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);
            behavior.setMaxHeight(screenHeight);
            behavior.setPeekHeight(screenHeight * 4 / 5);
            behavior.setHalfExpandedRatio(0.8f);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Expects its arguments to be set; the host cast assumes the sheet is shown from this
            // activity.
            Bundle arguments = getArguments();
            final FragmentActivity activity = requireActivity();
            AppManagerActivity host = (AppManagerActivity) activity;

            String packageName = arguments.getString("APP_PKG_NAME");
            long installTime = arguments.getLong("APP_DATE");
            String appName = arguments.getString("APP_NAME");
            String appVerison = arguments.getString("APP_VERSION");
            String installerApp = arguments.getString("INSTALLER_APP");
            PackageIdentity identity = new PackageIdentity(packageName);

            View view = View.inflate(getActivity(), R.layout.sheet_app_info, null);
            ImageView icon = (ImageView) view.findViewById(io.bidmachine.R.id.iv_app_icon);
            TextView nameText = (TextView) view.findViewById(io.bidmachine.R.id.tv_app_name);
            TextView pkgNameText = (TextView) view.findViewById(R.id.tv_package_name);
            TextView sizeText = (TextView) view.findViewById(R.id.tv_app_size);
            TextView installTimeText = (TextView) view.findViewById(R.id.tv_install_time);
            TextView versionText = (TextView) view.findViewById(io.bidmachine.R.id.tv_app_version);

            ViewGroup installerLineView = (ViewGroup) view.findViewById(R.id.v_line_installer);
            TextView installerText = (TextView) view.findViewById(R.id.tv_installer);

            Glide.with(activity).load(identity).into(icon);
            nameText.setText(appName);
            pkgNameText.setText(packageName);
            // The parsed date is a cutoff. An install time at or before it counts as pre-installed
            // rather than as a real install moment.
            SimpleDateFormat sdfWatch = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date date = null;
            try {
                date = sdfWatch.parse("01-01-2000");
            } catch (ParseException ignore) {
            }

            // Only times after the cutoff get a relative-time label.
            if (installTime > date.getTime()) {
                installTimeText.setText(DisplayUtils.formatRelativeTime(activity, installTime));
            } else {
                installTimeText.setText(getString(R.string.pre_installed));
            }
            versionText.setText(appVerison);
            // The cache value -2 is treated as "no size yet". In that case the text depends on
            // whether usage permission is missing.
            long cacheSize = PackageSizeCache.getInstance().getSize(identity.packageName);
            if (cacheSize != -2L) {
                sizeText.setText(ByteFormatter.formatSize(1, cacheSize));
            } else {
                // Without usage permission no size can be calculated.
                if (host.state.usagePermissionMissing) {
                    sizeText.setText(R.string.need_permission);
                } else {
                    sizeText.setText(R.string.calculating);
                }
            }

            // The installer row shows the installer's label when one resolves, otherwise its raw
            // package name. When no installer is known, the whole row is hidden.
            if (!TextUtils.isEmpty(installerApp)) {
                String label = AppUtils.getAppLabel(activity, installerApp);
                if (!TextUtils.isEmpty(label)) {
                    installerText.setText(label);
                } else {
                    installerText.setText(installerApp);
                }
            } else {
                installerLineView.setVisibility(View.GONE);
            }

            // Each action row's listener gets this sheet, the host activity and the package name;
            // the permission row also gets the app name.
            view.findViewById(R.id.v_backup_apk_row).setOnClickListener(new StorageAccessClickListener(this,
                    host, packageName));
            view.findViewById(R.id.v_show_detail_row).setOnClickListener(new AppDetailsClickListener(this,
                    host, packageName));
            view.findViewById(R.id.v_share_app_row).setOnClickListener(new ClearDataClickListener(this,
                    host, packageName));
            view.findViewById(R.id.v_antivirus_row).setOnClickListener(new AntivirusScanClickListener(this,
                    host, packageName));
            view.findViewById(R.id.v_check_permissions).setOnClickListener(new CheckPermissionClickListener(this,
                    host, appName, packageName));
            view.findViewById(R.id.v_uninstall).setOnClickListener(new ItemActionClickListener(this,
                    host, packageName));

            // The dialog uses the sizing from onConfigurationChanged: the collapsed state is
            // skipped and the peek height is 4/5 of the screen.
            Context context = requireContext();
            BottomSheetDialog dialog = new BottomSheetDialog(context,
                    getTheme());
            dialog.setContentView(view);

            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);
            int screenHeight = AppUtils.getScreenSize(context).y;
            behavior.setMaxHeight(screenHeight);
            behavior.setPeekHeight(screenHeight * 4 / 5);
            behavior.setHalfExpandedRatio(0.8f);

            return dialog;
        }
    }

    @Override
    public boolean isLoading() {
        return state.selectionMode;
    }

    /**
     * Storing the list and calling refreshAppList also clears the selection and makes every tab
     * reload from state.apps.
     */
    @Override
    public void setAppList(List<PackageIdentity> appList) {
        state.apps = appList;
        refreshAppList();
    }

    @Override
    public List<PackageIdentity> getItems() {
        return state.apps;
    }

    /**
     * The list adapters get sheetCallback, which gives them access to this activity.
     */
    @Override
    public AppListAdapter.AppListHost getAction() {
        return sheetCallback;
    }

    /**
     * Sets the selection flag, then redraws every tab so the rows pick it up; exitSelectionMode
     * does the reverse.
     */
    @Override
    public void enterSelectionMode() {
        state.selectionMode = true;
        tabAdapter.refreshFragmentsDisplay();
    }

    @Override
    public void exitSelectionMode() {
        state.selectionMode = false;
        tabAdapter.refreshFragmentsDisplay();
    }

    /**
     * Does nothing until the selected tab's fragment exists. Otherwise it refreshes the buttons
     * and redraws every other tab's adapter, leaving the visible one untouched.
     */
    @Override
    public void refresh() {
        int currentTabIndex = tabLayout.getSelectedTabPosition();
        AppListFragment showFragment = tabAdapter.findFragmentByPosition(currentTabIndex);
        if (showFragment != null) {
            updateButtons();
            List<AppListFragment> fragments = tabAdapter.getAllFragments();
            for (AppListFragment fragment : fragments) {
                if (fragment != showFragment) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sends a plain-text ACTION_SEND intent directly, with no chooser wrapped around it.
     */
    @Override
    public void shareText(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(sendIntent);
    }

    /**
     * Progress always starts at item 1: with total 3 the hint uses the multi-app string with 1 and
     * 3, and with 1 or fewer it uses the one-app string. The dialog cannot be cancelled, and its
     * tag is how updateBackupProgress and showBackupResult find it.
     */
    @Override
    public void showBackupProgress(int total, String message) {
        String hint = total > 1
                ? getString(R.string.backing_up_apps_progress, 1, total)
                : getString(R.string.backing_up_one_app);
        getApplicationContext();
        Parameter p = new Parameter();
        p.message = hint;
        p.cancelable = false;
        p.id = message;

        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", p);
        dialog.setArguments(bundle);
        dialog.listener = null;
        dialog.showSafely(this, "backup_apk_progress_dialog");
    }

    /**
     * Does nothing if no dialog with the backup tag is shown or if it is not a
     * ProgressDialogFragment. Otherwise it writes the new text into both the dialog's parameter
     * and its visible text view.
     */
    @Override
    public void updateBackupProgress(int progress, int total) {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "backup_apk_progress_dialog");
        if (!(dialog instanceof ProgressDialogFragment)) {
            return;
        }
        ProgressDialogFragment progressDialog = (ProgressDialogFragment) dialog;
        String message = total > 1
                ? getString(R.string.backing_up_apps_progress, progress, total)
                : getString(R.string.backing_up_one_app);
        progressDialog.parameter.message = message;
        progressDialog.messageTextView.setText(message);
    }

    /**
     * Dismisses the progress dialog first: ThDialog instances go through dismissSafely, and any
     * other dialog's dismiss failure is swallowed. Then it shows the result dialog under its own
     * tag.
     */
    @Override
    public void showBackupResult(int successCount, int total, boolean backupSuccess) {
        DialogFragment progressDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(
                "backup_apk_progress_dialog");
        if (progressDialog != null) {
            if (progressDialog instanceof ThDialog) {
                ((ThDialog) progressDialog).dismissSafely(this);
            } else {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignore) {
                }
            }
        }
        BackupResultDialogFragment result = new BackupResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RESULT", backupSuccess);
        bundle.putInt("SUCCESS_COUNT", successCount);
        bundle.putInt("TOTAL_COUNT", total);
        result.setArguments(bundle);
        result.showSafely(this, "backup_apk_result_dialog");
    }

    /**
     * Request code 1 is what onActivityResult uses to call processNextOrLoad on the presenter,
     * whatever the result code.
     */
    @Override
    public void uninstallPackage(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(uninstallIntent, 1);
    }

    public final AppListAdapter.AppListHost sheetCallback = new AppListHostImpl();

    /**
     * The list adapters' host: gives them this screen, whose selection set they toggle.
     */
    public final class AppListHostImpl implements AppListAdapter.AppListHost {
        public final AppManagerActivity activity = AppManagerActivity.this;
    }
    /**
     * View mode clears the search text and removes the keyword filter from every tab. Search mode
     * only logs. Any other mode closes the screen.
     */
    public final TitleBar.TitleModeChangeListener titleBarListener = new TitleBar.TitleModeChangeListener() {
        @Override
        public void onTitleModeChanged(TitleBar.TitleMode mode) {
            if (mode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                applySearchFilter(AppManagerActivity.this, null);
            } else if (mode == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * Closing always goes through an interstitial request. finishActivity runs whether the ad is
     * shown or fails to show.
     */
    @Override
    public void finish() {
        InterstitialUtil.requestInterstitial(this, "I_AppManager",
                new InterstitialUtil.InterstitialCallback() {

                    @Override
                    public void onShown(Activity activity, String entranceId) {
                        finishActivity();
                    }

                    @Override
                    public void onFailedToShow(Activity activity) {
                        finishActivity();
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isUsagePermissionMissing() {
        return state.usagePermissionMissing;
    }

    @Override
    public void onUsagePermissionAvailable() {
        setUsagePermissionMissing(false);
    }

    @Override
    public void onUsagePermissionMissing() {
        setUsagePermissionMissing(true);
    }

    /**
     * Code 1 returns from the system uninstall screen. Code 1647 acts only on Android R and later,
     * and only once all-files access has been granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PresenterHolder<AppBackupTask> presenterHolder = this.presenter;
        if (requestCode == 1) {
            presenterHolder.getPresenter().processNextOrLoad();
        } else if (requestCode == 1647 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            // With no pending uninstall, or with neither a set nor a package name, returning from
            // the access screen does nothing.
            if (pendingUninstall != null) {
                if (pendingUninstall.packages != null) {
                    presenterHolder.getPresenter().scanPackages(selectedPackages);
                } else if (!TextUtils.isEmpty(pendingUninstall.packageName)) {
                    presenterHolder.getPresenter().scanSinglePackage(pendingUninstall.packageName);
                }
            }
        }
    }

    /**
     * Example: with 3 selected, the uninstall button shows the count text with 3 and both buttons
     * are enabled. An empty set restores the plain label and disables both.
     */
    public void updateButtons() {
        if (selectedPackages != null && selectedPackages.size() > 0) {
            uninstallButton.setText(getString(R.string.uninstall_with_count, selectedPackages.size()));
            uninstallButton.setEnabled(true);
            backupButton.setEnabled(true);
        } else {
            uninstallButton.setText(getString(R.string.uninstall));
            uninstallButton.setEnabled(false);
            backupButton.setEnabled(false);
        }
    }

    /**
     * In search mode, back leaves search (which clears the filter through titleBarListener)
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial,
                "I_AppManager");

        // Records when the user entered the app manager in the "app_manager" preferences. A null
        // preferences object simply skips the write.
        long now = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("app_manager",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null
                : prefs.edit();
        if (editor != null) {
            editor.putLong("last_enter_app_manager_time", now);
            editor.apply();
        }
        titleBarHelper = new PermissionRequester(this, R.string.title_app_manager);
        titleBarHelper.register();
        // Starts each creation with an empty selection.
        selectedPackages = new HashSet();

        // The backup-management item goes in first and search second, so that is the order the
        // title bar gets them in.
        List<TitleBar.MenuItem> titleMenuItems = new ArrayList();
        TitleBar.MenuItem searchIcon = new TitleBar.MenuItem(new TitleBar.Icon(R.drawable.th_ic_vector_search),
                new TitleBar.Text(R.string.search), new SearchClickListener(this));
        titleMenuItems.add(new TitleBar.MenuItem(new TitleBar.Icon(R.drawable.ic_vector_manage_backup),
                new TitleBar.Text(io.bidmachine.R.string.settings), new io.bidmachine.n_2(this)));
        titleMenuItems.add(searchIcon);
        titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_app_manager);
        titleBar.menuItems = titleMenuItems;
        titleBar.searchTextListener = new SearchTextListener(this);
        titleBar.searchListener = new io.bidmachine.rendering.internal.view.privacy.g_2(this, 1);
        titleBarConfigure.setBackClickListener(new io.bidmachine.rendering.internal.view.privacy.h_2(this, 2));
        titleBar.titleModeChangeListener = titleBarListener;
        titleBarConfigure.apply();

        viewPager = findViewById(R.id.vp_content);
        // Asks ViewPager2 to keep up to four pages on each side of the current one laid out.
        viewPager.setOffscreenPageLimit(4);
        tabAdapter = new AppManagerPagerAdapter(this);
        viewPager.setAdapter(tabAdapter);
        tabLayout = findViewById(R.id.tl_tabs);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        // The mediator must be attached before the loop below, because attaching it creates the
        // tabs that getTabAt returns.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, true,
                new io.bidmachine.media3.exoplayer.trackselection.i_2());
        mediator.attach();

        // Gives each of the four tabs a custom view with its title and sort arrow. The arrow is
        // ascending when the tab's order type is 0 and descending otherwise. Tab 0 starts fully
        // opaque and the others at half alpha.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                final View customView = LayoutInflater.from(tab.view.getContext())
                        .inflate(R.layout.tab_layout_item_app_manager, tab.view, false);
                tab.setCustomView(customView);
                TextView tabTextView = (TextView) customView.findViewById(R.id.tv_title);
                String tileText;
                if (i == 0) {
                    tileText = getString(R.string.name);
                } else if (i == 1) {
                    tileText = getString(R.string.installation);
                } else if (i == 2) {
                    tileText = getString(R.string.size);
                } else {
                    tileText = getString(R.string.last_used);
                }
                tabTextView.setText(tileText);
                ImageView mArrow = customView.findViewById(R.id.iv_sort);
                if (AppManagerPagerAdapter.orderTypes[i] == 0) {
                    mArrow.setImageResource(R.drawable.ic_vector_sort_asc);
                } else {
                    mArrow.setImageResource(R.drawable.ic_vector_sort_desc);
                }
                if (i == 0) {
                    customView.setAlpha(1.0f);
                } else {
                    customView.setAlpha(0.5f);
                }
            }
        }

        // Registered only after the tabs and adapter exist, because the callback reads tabAdapter
        // and buttonsLayout.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        buttonsLayout = findViewById(R.id.ll_buttons);
        uninstallButton = (Button) findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(new SelectionClickListener(this, 0));
        // Both buttons start disabled, because the selection is empty until the user picks apps.
        uninstallButton.setEnabled(false);

        backupButton = (Button) findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new io.bidmachine.rendering.internal.view.privacy.d_2(this, 2));
        backupButton.setEnabled(false);
        // Clears any selection and reloads the created tabs, then asks the presenter to load apps,
        // which later arrive through setAppList.
        refreshAppList();
        presenter.getPresenter().loadApps();
    }

    /**
     * Stores the keyword on every tab fragment and runs its adapter's filter with it; a null
     * keyword is what the title bar listener passes on leaving search.
     */
    public static void applySearchFilter(AppManagerActivity activity, String keyword) {
        List<AppListFragment> fragments = activity.tabAdapter.getAllFragments();
        for (AppListFragment fragment : fragments) {
            fragment.searchKeyword = keyword;
            new AppListAdapter.AppFilter(fragment.adapter).filter(fragment.searchKeyword);
        }
    }

    /**
     * Clearing before reloading keeps the selection from pointing at rows from an older list.
     */
    public void refreshAppList() {
        selectedPackages.clear();
        updateButtons();

        List<AppListFragment> fragments = tabAdapter.getAllFragments();
        for (AppListFragment fragment : fragments) {
            fragment.reloadApps();
        }
    }

    /**
     * Stores the flag where the fragments and the info sheet read it, then asks each fragment to
     * update its visibility.
     */
    public void setUsagePermissionMissing(boolean missing) {
        state.usagePermissionMissing = missing;

        List<AppListFragment> fragments = tabAdapter.getAllFragments();
        for (AppListFragment fragment : fragments) {
            fragment.updateVisibility();
        }
    }

    /**
     * Undoes both registrations made in onCreate before the base class tears down.
     */
    @Override
    public void onDestroy() {
        titleBarHelper.unregister();
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    /**
     * When sizes finish loading, tabs with order type 2 re-sort a copy of their list (an empty one
     * when it is null). Every other tab only redraws.
     */
    @Override
    public void onAppSizeLoaded() {
        // notify list view to update the app size
        List<AppListFragment> fragments = tabAdapter.getAllFragments();
        for (AppListFragment fragment : fragments) {
            AppListFragment.logger.debug("==> notifyLoadAppSizeCompleted");
            if (fragment.orderType == 2) {
                fragment.applySort(fragment.appList == null ? new ArrayList<>() : new ArrayList<>(fragment.appList));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as onAppSizeLoaded, but for last-used times: tabs with order type 3 re-sort and all
     * others redraw.
     */
    @Override
    public void onLastUsedLoaded() {
        List<AppListFragment> fragments = tabAdapter.getAllFragments();
        for (AppListFragment fragment : fragments) {
            AppListFragment.logger.debug("==> showLoadAppLastUsedTimeCompleted");
            if (fragment.orderType == 3) {
                fragment.applySort(fragment.appList == null ? new ArrayList<>() : new ArrayList<>(fragment.appList));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
