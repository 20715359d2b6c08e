/*
 * Handles a click with one of six actions, keyed by actionType. 0 asks for storage access on the
 * video compress screen, and 1 shows the empty folder path list. 2 runs a ClickAction, 3 finishes
 * the remove-ads screen and 4 puts a settings title bar into View mode. Any other value adds a
 * widget or shows a guide. The target is cast in each branch to the type that branch needs.
 */
package app.ui.listener;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import action.ClickAction;
import events.ActivityRunnable;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.main.ui.activity.SuggestRemoveAdsActivity;
import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;

public final class PermissionClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object target;
    
    public PermissionClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0: {
                final VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity)this.target;
                // From API level 30 on, access is requested through the permission guide screen
                // with "manage_all_file". Older versions get the runtime read and write storage
                // permission request. Both paths report back with request code 257.
                if (Build.VERSION.SDK_INT >= 30) {
                    PermissionRequestAutoCloseActivity.launchForResult(videoCompressMainActivity, "manage_all_file", 257);
                    break;
                }
                ActivityCompat.requestPermissions(videoCompressMainActivity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 257);
                break;
            }
            case 1: {
                final EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity)this.target;
                // 0 is View.VISIBLE. The adapter is then told to refresh so the list just shown
                // reflects its current items.
                emptyFolderMainActivity.pathsView.setVisibility(0);
                emptyFolderMainActivity.pathAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                ((ClickAction)this.target).perform();
                break;
            }
            case 3: {
                final SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity)this.target;
                suggestRemoveAdsActivity.finish();
                break;
            }
            case 4: {
                ((TelsaRaSettingsActivity)this.target).titleBar.setTitleMode(TitleBar.TitleMode.View);
                break;
            }
            default: {
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity)this.target;
                widgetFunctionActivity.addWidgetOrShowGuide(new ActivityRunnable(widgetFunctionActivity, 1));
                break;
            }
        }
    }
}
