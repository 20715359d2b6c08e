/*
 * Handles a click in EmptyFolderSettingsActivity's grant-permission dialog. It opens the system
 * folder picker aimed at Android/data, launches DataDocumentGuideDialogActivity on top as a guide,
 * and then dismisses the dialog. The picker's result returns to the activity's onActivityResult
 * with request code 43.
 */
package emptyfolder;

import document.FileNode;
import document.TreeFileNode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;

import fancy.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

public final class EmptyFolderStorageAccessListener implements View.OnClickListener {
    public final EmptyFolderSettingsActivity.GrantPermissionDialog fragment;

    public EmptyFolderStorageAccessListener(EmptyFolderSettingsActivity.GrantPermissionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EmptyFolderSettingsActivity.GrantPermissionDialog dialog = fragment;
        EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) dialog.getActivity();
        // If the dialog is detached, getActivity returns null and the click does nothing, not even
        // dismissing the dialog.
        if (activity == null)
            return;
        Uri androidDataFolderUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");

        TreeFileNode fileNode = FileNode.fromTreeUri(activity, androidDataFolderUri);

        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        // read, write, persistable and prefix URI permission grants
        intent.addFlags(195);
        // The initial-location extra is set only from API 26, where EXTRA_INITIAL_URI exists;
        // older versions get no starting hint.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.putExtra("android.provider.extra.INITIAL_URI", fileNode.getPath());
        }
        try {
            activity.startActivityForResult(intent, 43);
            int flag = DataDocumentGuideDialogActivity.DEFAULT_MODE;
            Intent guideIntent = new Intent(activity, DataDocumentGuideDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK
            guideIntent.addFlags(268435456);
            activity.startActivity(guideIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismissSafely(activity);
    }
}
