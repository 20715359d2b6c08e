/*
 * Screen that lists backed-up APKs in expandable groups under sticky headers. onCreate builds the
 * list and title bar, then checks storage access: on API 30 and up through the all-files-access
 * settings screen (request code 1647), below that through runtime permissions held by the
 * presenter's backupManager. Granted access reaches onStoragePermissionResult(true), which asks
 * the presenter to scan. The presenter reports back through showApkList and onDeleteResult. Nested
 * dialogs show one APK's details with share and delete actions, and confirm a delete.
 */
package fancy.lib.appmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.appmanager.listener.DeleteApkClickListener;
import app.appmanager.listener.DeleteBackupConfirmListener;
import app.appmanager.listener.ShareApkClickListener;
import app.core3.FeatureToggles;
import app.dialog.HostDialogFragment;
import app.permission2.PermissionHelper;
import app.presenter.binding.PresenterBindingAnnotation;
import app.ui3.StickyHeaderHelper;
import ads3.AdMediationManager;
import expandable.ExpandableGroup;
import fancy.lib.appmanager.ui.view.AppBackupView;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.model.EmptyBackupApkViewModel;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import callback.StoragePermissionCallback;

import app.manager.ui.BackupAppAdapter;

@PresenterBindingAnnotation(AppBackupManagerPresenter.class)
public class AppBackupManagerActivity extends AppBaseActivity<AppBackupManagerPresenter> implements AppBackupView {
    public static final int DEFAULT_MODE = 0;
    public ThinkRecyclerView recyclerView;
    /**
     * Bound to the main looper; anything still posted to it is cleared in onDestroy.
     */
    public Handler uiHandler;
    public View loadingView;
    public View emptyView;
    public BackupAppAdapter adapter;

    /**
     * Both paths use request code 1647, so onActivityResult handles the answer the same way. If
     * the helper throws, the system settings intent is started directly and a guide screen of type
     * 3 is launched alongside it.
     */
    @Override
    public final void requestAllFilesAccess() {
        try {
            PermissionHelper.openAllFilesAccessSettings(this, 1647, true);
            AdMediationManager.getInstance().getClass();
            AdMediationManager.markLoadStartTime();
        } catch (Exception e) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1647);
            CommonGuideDialogActivity.launchWithType(3, this);
            AdMediationManager.getInstance().getClass();
            AdMediationManager.markLoadStartTime();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1647 && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                onStoragePermissionResult(true);
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_backup_manager);
        this.uiHandler = new Handler(Looper.getMainLooper());
        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apks);
        this.recyclerView = thinkRecyclerView;
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BackupAppAdapter adapter = new BackupAppAdapter(this);
        this.adapter = adapter;
        // The holder is set before the adapter is attached to the list.
        adapter.activityHolder = new AppBackupHolder(this);
        this.recyclerView.setAdapter(this.adapter);
        this.loadingView = findViewById(R.id.v_loading);
        this.emptyView = findViewById(R.id.v_empty);
        // Ties the header container to the list's scroll position and the adapter's groups.
        new StickyHeaderHelper((ViewGroup) findViewById(R.id.v_sticky_header_container), this.recyclerView, this.adapter).setup();

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.a_2 config = titleBar.getConfigure();
        config.e(getString(R.string.title_backup_manager));
        config.f(new com.moloco.sdk.internal.publisher.nativead.ui.f_2(this, 4));
        config.a();
        // If the presenter has no attached view, the storage check is skipped and no scan starts.
        AppBackupManagerPresenter backupPresenter = ((AppBackupManagerPresenter) presenter.getPresenter());
        AppBackupView appBackupView = (AppBackupView) backupPresenter.view;
        if (appBackupView == null) {
            return;
        }
        Context context = appBackupView.getContext();
        // API 30 and up: an enabled toggle counts as granted right away; otherwise the settings
        // screen opens and the answer arrives in onActivityResult. Below 30: permissions already
        // held start the scan now; otherwise they are requested, and StoragePermissionCallback
        // passes the outcome to the view.
        if (Build.VERSION.SDK_INT >= 30) {
            if (FeatureToggles.isFeatureFifteenEnabled(context)) {
                appBackupView.onStoragePermissionResult(true);
                return;
            } else {
                appBackupView.requestAllFilesAccess();
            }
        } else if (backupPresenter.backupManager.hasAllPermissions(AppBackupManagerPresenter.PERMISSIONS)) {
            appBackupView.onStoragePermissionResult(true);
            return;
        } else {
            backupPresenter.backupManager.requestPermissions(AppBackupManagerPresenter.PERMISSIONS, new StoragePermissionCallback(appBackupView), false, false);
            AdMediationManager.getInstance().getClass();
            AdMediationManager.markLoadStartTime();
            return;
        }
    }

    @Override
    public final void onDestroy() {
        // Clears pending work before teardown so nothing posted runs against a destroyed activity.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onDeleteResult(boolean z) {
        if (z) {
            Toast.makeText(this, getString(R.string.hint_delete_complete), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.hint_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStoragePermissionResult(boolean z) {
        // Without storage access the screen cannot list anything, so it closes.
        if (z) {
            presenter.getPresenter().startBackupScan();
        } else {
            finish();
        }
    }

    @Override
    public final void showApkList(ArrayList arrayList) {
        // 8 is View.GONE and 0 is View.VISIBLE; the loading view hides in both branches.
        this.loadingView.setVisibility(8);
        // Nothing to show when there are no groups or both groups hold only placeholders
        if (arrayList.size() < 1 || (((ExpandableGroup) arrayList.get(0)).items.get(0) instanceof EmptyBackupApkViewModel) && (((ExpandableGroup) arrayList.get(1)).items.get(0) instanceof EmptyBackupApkViewModel)) {
            this.emptyView.setVisibility(0);
            this.recyclerView.setVisibility(8);
            findViewById(R.id.v_sticky_header_container).setVisibility(8);
        } else {
            BackupAppAdapter localAdapter = this.adapter;
            // The groups are replaced first, then the adapter is told to redraw all rows.
            localAdapter.setGroups(arrayList, true);
            localAdapter.notifyDataSetChanged();
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
            findViewById(R.id.v_sticky_header_container).setVisibility(0);
        }
    }

    /**
     * Needs a BackupApk under the "APK" argument and an AppBackupManagerActivity as its host.
     */
    public static class ApkInfoDialog extends HostDialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            Bundle arguments = getArguments();
            AppBackupManagerActivity backupActivity = (AppBackupManagerActivity) getActivity();
            BackupApk backupApk = (BackupApk) arguments.getParcelable("APK");
            String apkPath = backupApk.apkPath;
            View view = View.inflate(getActivity(), R.layout.sheet_apk_backup_info, null);
            TextView appName = view.findViewById(io.bidmachine.R.id.tv_app_name);
            TextView apkSize = view.findViewById(R.id.tv_apk_size);
            TextView backupTime = view.findViewById(R.id.tv_backup_time);
            TextView appVersion = view.findViewById(io.bidmachine.R.id.tv_app_version);
            ImageView appIcon = view.findViewById(io.bidmachine.R.id.iv_app_icon);
            appName.setText(backupApk.appName);
            apkSize.setText(backupApk.apkSize);
            long currentTimeMillis = backupApk.backupTime;
            int i = DEFAULT_MODE;
            Calendar instance = Calendar.getInstance();
            // Formats the epoch-millisecond backup time through a Calendar, using the default
            // locale.
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd  hh:mm:ss", Locale.getDefault());
            instance.setTimeInMillis(currentTimeMillis);
            backupTime.setText(format.format(instance.getTime()));
            String str = backupApk.versionName;
            appVersion.setText(str);
            // The BackupApk itself is the load model, and the placeholder drawable shows until the
            // icon is ready.
            Glide.with(backupActivity).load(backupApk).placeholder(R.drawable.ic_vector_default_placeholder).into(appIcon);
            // Sharing needs only the path, while the delete row gets the whole BackupApk so the
            // confirm step can show its name and version.
            view.findViewById(R.id.v_share_apk_row).setOnClickListener(new ShareApkClickListener(this, backupActivity, apkPath));
            view.findViewById(R.id.v_delete_row).setOnClickListener(new DeleteBackupConfirmListener(this, backupApk, backupActivity));
            // The base dialog is created only after the sheet view is fully filled, then the view
            // is set as its content.
            Dialog onCreateDialog = super.onCreateDialog(bundle);
            onCreateDialog.setContentView(view);
            return onCreateDialog;
        }
    }

    public static class ConfirmDeleteDialog extends com.welvelix.common.ui.dialog.d_2.c_2<AppBackupManagerActivity> {
        /**
         * Copies only version, name and path into the arguments as strings rather than the whole
         * parcelable.
         */
        public static ConfirmDeleteDialog newInstance(BackupApk backupApk) {
            ConfirmDeleteDialog dialogFragment = new ConfirmDeleteDialog();
            Bundle bundle = new Bundle();
            bundle.putString("APP_VERSION", backupApk.versionName);
            bundle.putString("APP_NAME", backupApk.appName);
            bundle.putString("APK_PATH", backupApk.apkPath);
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            Bundle arguments = this.getArguments();
            FragmentActivity activity = this.getActivity();
            // Without arguments there is nothing to confirm, so an empty dialog is returned.
            if (arguments == null) {
                return createEmptyDialog();
            }
            // App name and version become the first and second format arguments of the confirm
            // message.
            Object[] formatArgs = new Object[2];
            String versionName = arguments.getString("APP_VERSION");
            formatArgs[0] = arguments.getString("APP_NAME");
            formatArgs[1] = versionName;
            String apkPath = arguments.getString("APK_PATH");

            com.welvelix.common.ui.dialog.d_2.a_2 builder = new com.welvelix.common.ui.dialog.d_2.a_2(this.getActivity());
            builder.g(R.string.confirm);
            builder.k = this.getString(R.string.dialog_msg_delete_confirm, formatArgs);
            builder.d(io.bidmachine.R.string.cancel, null);
            // Confirming passes the host activity and the stored path to the delete listener.
            builder.e(R.string.delete, new DeleteApkClickListener((AppBackupManagerActivity) activity, apkPath), true);
            // Sets two flag-and-colour pairs on the builder, one using th_text_gray and one using
            // main_red.
            int color = ((AppBackupManagerActivity)this.getActivity()).getColor(R.color.th_text_gray);
            builder.s = true;
            builder.t = color;
            int color2 = ((AppBackupManagerActivity)this.getActivity()).getColor(R.color.main_red);
            builder.o = true;
            builder.p = color2;
            return builder.a();
        }
    }
}
