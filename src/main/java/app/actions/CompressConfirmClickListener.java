/*
 * Handles the Continue button of the compress-confirm dialog. It reads the chosen quality from the
 * dialog's parent preview screen and the selected photos from the hosting select activity. The
 * photos' media ids go into the shared object store, the compressing screen is started with the
 * quality as an intent extra, and the select activity is finished. The analytics event is sent on
 * every click that gets past the null parent check, even when the host is not the select activity.
 */
package app.actions;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.gallery.ImageModel;
import app.servicestarter.ObjectStore;
import fancy.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

import java.util.List;

public final class CompressConfirmClickListener implements DialogInterface.OnClickListener {
    public final JalriViaPreviewFragment.CompressConfirmDialog dialogFragment;

    public CompressConfirmClickListener(JalriViaPreviewFragment.CompressConfirmDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog must be shown as a child of JalriViaPreviewFragment, or this cast throws.
        JalriViaPreviewFragment fragment =
                (JalriViaPreviewFragment) dialogFragment.getParentFragment();
        // Returning here also skips the analytics event below.
        if (fragment == null) return;

        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof JalriViaSelectActivity) {
            JalriViaSelectActivity selectActivity = (JalriViaSelectActivity) activity;
            int quality = fragment.compressQuality;
            List selectedPhotos = selectActivity.selectedPhotos;

            int count = selectedPhotos.size();
            // Only the media ids are carried forward, one per selected photo in list order, so two
            // selected photos give a two-element array.
            long[] photoIds = new long[count];
            for (int i = 0; i < count; i++) {
                photoIds[i] = ((ImageModel) selectedPhotos.get(i)).mediaId;
            }

            int DEFAULT_INDEX = PhotoCompressingActivity.DEFAULT_INDEX;

            Intent newIntent = new Intent(selectActivity, PhotoCompressingActivity.class);
            newIntent.putExtra("CompressQuality", quality);
            // The ids travel through the object store under this key, not in the intent; only the
            // quality is put in the intent.
            ObjectStore.getInstance().put(photoIds, "photo_compress://images");
            selectActivity.startActivity(newIntent);
            selectActivity.finishActivity();
        }

        Analytics.getInstance().sendEvent("click_compress_selected_photo", null);
    }
}
