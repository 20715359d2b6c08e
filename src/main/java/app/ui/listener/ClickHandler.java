/*
 * Runs one of two click actions, chosen by the kind value given at construction, and casts the
 * stored target to the type that action needs. Kind 0 switches the main activity's video list
 * between size ordering and date ordering. Any other kind calls disableAndroidScan on a permission
 * dialog and then dismisses that dialog against its activity.
 */
package app.ui.listener;

import android.view.View;

import videomodel.CacheFile2;
import app.cache.eviction.VideoSizeUtils;

import fancy.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import java.util.ArrayList;
import java.util.Comparator;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // If kind and target are paired wrongly, the cast that follows throws ClassCastException.
        switch (this.kind) {
            case 0:
                VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity) this.target;
                ArrayList<CacheFile2> list = videoCompressMainActivity.allVideos;
                Comparator<CacheFile2> comparator = videoCompressMainActivity.sortComparator;
                Comparator<CacheFile2> comparator2 = VideoSizeUtils.bySizeDesc;
                // This flips the order: size-descending becomes date-descending, and any other
                // current comparator, date included, becomes size-descending.
                if (comparator == comparator2) {
                    comparator2 = VideoSizeUtils.byDateDesc;
                }
                videoCompressMainActivity.groupAndSortVideos(list, comparator2);
                return;
            default:
                EmptyFolderSettingsActivity.GrantPermissionDialog grantPermissionDialog = (EmptyFolderSettingsActivity.GrantPermissionDialog) this.target;
                grantPermissionDialog.disableAndroidScan();
                grantPermissionDialog.dismissSafely(grantPermissionDialog.getActivity());
                return;
        }
    }
}
