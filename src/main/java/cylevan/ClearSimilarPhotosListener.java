/*
 * Confirm handler for the recycle-bin delete dialog. It passes the adapter's set of selected items
 * to the presenter's deletePhotos, then sends an analytics event carrying a count range for that
 * set.
 */
package cylevan;

import android.content.DialogInterface;

import fancy.lib.melmerel.ui.activity.FileRecycleBinActivity;

import analytics.Analytics;
import app.common.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;

public final class ClearSimilarPhotosListener implements DialogInterface.OnClickListener {
    public final FileRecycleBinActivity.ConfirmDeleteDialogFragment fragment;

    public ClearSimilarPhotosListener(FileRecycleBinActivity.ConfirmDeleteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog fragment must be hosted by FileRecycleBinActivity for this cast to succeed.
        FileRecycleBinActivity activity = (FileRecycleBinActivity) fragment.getActivity();
        HashSet selectedPhotos = activity.adapter.selectedItems;
        activity.presenter.getPresenter().deletePhotos(selectedPhotos);
        Analytics instance = Analytics.getInstance();
        HashMap<String, Object> hashMap = new HashMap<>();
        // The size is read from the same set object after deletePhotos has returned, so the event
        // reflects whatever the set holds at that moment.
        hashMap.put("range", ThreadUtils.getCountRange(selectedPhotos.size()));
        instance.sendEvent("delete_similar_photos_in_recycle_bin", hashMap);
    }
}
