/*
 * Handles a click with one of five actions, chosen by actionType. 0 opens the video compress
 * preview for the selected videos. 1 passes the found empty folders to the cleaning screen and
 * replaces the current screen with it. 2 finishes the settings screen, and 3 adds a widget or
 * shows a guide. Any other value finishes the activity that hosts a cleaning dialog fragment. The
 * target is cast in each branch.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import junk.JunkItem;
import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import fancy.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import fancy.lib.mireria.ui.activity.CleanCommonDialogActivity;
import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;
import app.servicestarter.ObjectStore;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class MainClickListener implements View.OnClickListener
{
    public final int actionType;
    public final Object target;
    
    public MainClickListener(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (actionType) {
            case 0: {
                final VideoCompressMainActivity activity = (VideoCompressMainActivity)this.target;
                // Each selected video is reduced by VideoPathMapper, which returns the CacheFile2
                // id field. The result is copied into an ArrayList because putExtra needs a
                // Serializable type and Collectors.toList() does not promise one.
                final List list = (List)activity.selectedVideos.stream().map(new VideoPathMapper()).collect(Collectors.toList());
                final Intent intent = new Intent(activity, (Class)VideoCompressPreviewActivity.class);
                intent.putExtra("vlpa:video_list", new ArrayList(list));
                // The preview screen's result comes back through onActivityResult with request
                // code 273.
                activity.startActivityForResult(intent, 273);
                break;
            }
            case 1: {
                final EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity)this.target;
                // A click that arrives while the activity is already finishing is ignored.
                if (emptyFolderMainActivity.isFinishing()) {
                    return;
                }
                final List<JunkItem> folders = emptyFolderMainActivity.pathAdapter.items;
                final Intent cleanIntent = new Intent(emptyFolderMainActivity, (Class)CleanEmptyFolderActivity.class);
                ObjectStore.getInstance().put((Object)folders, "empty_folder://" + "empty_folders");
                emptyFolderMainActivity.startActivity(cleanIntent);
                // Passing 0 for both animations switches to the cleaning screen with no transition
                // animation.
                emptyFolderMainActivity.overridePendingTransition(0, 0);
                emptyFolderMainActivity.finish();
                break;
            }
            case 2: {
                final Activity settingsActivity = (TelsaRaSettingsActivity)this.target;
                settingsActivity.finish();
                break;
            }
            case 3: {
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity)this.target;
                widgetFunctionActivity.addWidgetOrShowGuide(new com.applovin.mediation.nativeAds.adPlacer.b_2(widgetFunctionActivity, 4));
                break;
            }
            default: {
                final Activity dialogActivity = ((CleanCommonDialogActivity.CleanCommonDialogFragment)this.target).getActivity();
                // The fragment may already be detached, in which case getActivity() is null and
                // nothing happens.
                if (dialogActivity != null) {
                    dialogActivity.finish();
                    break;
                }
                break;
            }
        }
    }
}
