/*
 * One object serves four callbacks, and each one casts target to a different type. The
 * TelsaRaSettingsActivity toggle button switches notification cleaning on or off, and the
 * EmptyFolderSettingsActivity list-item toggle handles the Android/data scan option. The
 * BaseLicenseUpgradeActivity result callback re-enables its presenter's list, and the mapper
 * passes results through. A callback whose expected target type does not match throws
 * ClassCastException.
 */
package emptyfolder;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import fancy.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

import functions.Mapper;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import notificationevents.NotificationCleanDisabledEvent;

import pipeline.PipelineResult;
import pipeline.PipelineStage;

import storageaccess.StorageAccessUtils;

public final class TelsaRaCallbacks implements ThinkToggleListItem.ToggleItemListener, ThinkToggleButton.ThinkToggleListener, ActivityResultCallback, Mapper {
    public final Object target;

    public TelsaRaCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onToggled(ThinkToggleButton tb, boolean isOn) {
        TelsaRaSettingsActivity activity = (TelsaRaSettingsActivity) target;
        if (isOn) {
            activity.cleanManager.enable();
            activity.adapter.switchEnabled = true;
            activity.adapter.notifyDataSetChanged();
            activity.maskView.setVisibility(View.GONE);
            activity.searchItem.visible = true;
            activity.titleBar.update();
        } else {
            SharedPreferences sp = activity.cleanManager.context.getSharedPreferences("notification_clean", 0);
            SharedPreferences.Editor spEditor = sp == null ? null : sp.edit();
            if (spEditor != null) {
                spEditor.putBoolean("notification_clean_enabled", false);
                spEditor.apply();
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationCleanDisabledEvent());
            activity.adapter.switchEnabled = false;
            activity.adapter.notifyDataSetChanged();
            activity.maskView.setVisibility(View.VISIBLE);
            // The title bar goes back to View mode before update(), so it leaves any other mode
            // while the search item is hidden.
            activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
            activity.searchItem.visible = false;
            activity.titleBar.update();
        }
    }

    @Override
    public Object apply(Object obj) {
        PipelineStage owner = (PipelineStage) target;
        PipelineResult result = (PipelineResult) obj;
        return result;
    }

    @Override
    public void onToggled(int itemId, boolean isOn) {
        EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) target;
        int flag = EmptyFolderSettingsActivity.DEFAULT_FLAG;
        // Only item 11 is handled, and other ids are ignored. Each change stores the new scan flag
        // and resets last_scan_folder_time to 0, whether the option was turned on or off.
        if (itemId == 11) {
            SharedPreferences sp1 = activity.getSharedPreferences("empty_folder", 0);
            SharedPreferences.Editor spEditor1 = sp1 == null ? null : sp1.edit();
            if (spEditor1 != null) {
                spEditor1.putBoolean("need_to_scan_android_folder_v2", isOn);
                spEditor1.apply();
            }
            SharedPreferences sp2 = activity.getSharedPreferences("empty_folder", 0);
            SharedPreferences.Editor spEditor2 = sp2 == null ? null : sp2.edit();
            if (spEditor2 != null) {
                spEditor2.putLong("last_scan_folder_time", 0L);
                spEditor2.apply();
            }
            // Android 11+ needs document access to scan Android/data
            if (Build.VERSION.SDK_INT >= 30 && isOn && !StorageAccessUtils.hasExternalStorageAccess(activity)) {
                new EmptyFolderSettingsActivity.GrantPermissionDialog().showSafely(activity, "RequireDocumentApiForAndroidDataDialogFragment");
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // The result contents are ignored, so any result, including a cancelled one, re-enables
        // the list through the presenter.
        BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) target;
        ActivityResult activityResult = (ActivityResult) result;
        int flag = BaseLicenseUpgradeActivity.DEFAULT_CODE;
        ((LicenseUpgradePresenter) activity.presenter.getPresenter()).setListEnabled(true);
    }
}
