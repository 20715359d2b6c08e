/*
 * Settings screen for the empty-folder cleaner. Its one toggle controls scanning of
 * Android-created folders and is backed by the need_to_scan_android_folder_v2 preference. Toggle
 * clicks go to toggleListener. Results for request code 43 come back in onActivityResult, where
 * only the Android/data tree of primary storage is kept with a persistable read/write grant, and
 * any other outcome turns the toggle off and clears the preference. GrantPermissionDialog's grant
 * button hands off to a storage-access listener, while "not now" or cancelling the dialog performs
 * the same turn-off.
 */
package fancy.lib.emptyfolder.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import emptyfolder.EmptyFolderStorageAccessListener;
import emptyfolder.TelsaRaCallbacks;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancybattery.clean.security.phonemaster.R;
import app.torvetor.ThinkItemAdapter;

import java.util.ArrayList;

public class EmptyFolderSettingsActivity extends AppBaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * A single listener instance handles the toggle's button.
     */
    public final TelsaRaCallbacks toggleListener = new TelsaRaCallbacks(this);
    public ThinkToggleListItem toggleItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_folder_cleaner_settings);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_empty_folder_cleaner_settings);
        configure.setBackListener(view -> finish());
        configure.apply();

        ArrayList thinkItemList = new ArrayList<>();
        SharedPreferences scanAndroidFolderSharedPref = getSharedPreferences("empty_folder", MODE_PRIVATE);
        // Reads as off when the preferences object is null or the key is missing.
        boolean scanAndroidFlag =
                scanAndroidFolderSharedPref != null && scanAndroidFolderSharedPref
                        .getBoolean("need_to_scan_android_folder_v2", false);
        toggleItem = new ThinkToggleListItem(this,
                11,
                getString(R.string.scan_android_created_folders), scanAndroidFlag);
        toggleItem.setToggleButtonClickListener(toggleListener);
        thinkItemList.add(toggleItem);

        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemList);
        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(thinkItemAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the superclass call above.
        if (requestCode == 43) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                // Only the Android/data tree of the primary storage is accepted
                if (uri != null && "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
                        .equals(uri.toString())) {
                    // Persisting the grant keeps access after the process restarts; the early
                    // return leaves the toggle and the preference as they are.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    return;
                }
            }

            // Reached on cancel, on missing data or on any other tree; toggle and preference are
            // both reset so the screen and the stored flag agree.
            toggleItem.setToggleButtonStatus(false);

            SharedPreferences scanAndroidFolderSharedPref = getApplicationContext()
                    .getSharedPreferences("empty_folder", MODE_PRIVATE);
            SharedPreferences.Editor editor = (scanAndroidFolderSharedPref != null) ?
                    scanAndroidFolderSharedPref.edit() : null;
            if (editor != null) {
                editor.putBoolean("need_to_scan_android_folder_v2",
                        false);
                editor.apply();
            }
        }
    }

    /**
     * Dialog fragment hosted by this activity that asks the user to grant folder access.
     */
    public static class GrantPermissionDialog extends ThinkDialog.ThinkDialogFragment<EmptyFolderSettingsActivity> {

        @Override
        public final void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            disableAndroidScan();
        }

        /**
         * Resets the toggle and the preference, then dismisses the dialog; does nothing once
         * getActivity returns null because the fragment is detached.
         */
        public final void disableAndroidScan() {
            EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) getActivity();
            if (activity == null) {
                return;
            }

            activity.toggleItem.setToggleButtonStatus(false);
            SharedPreferences sdCardScanFolderSharedPref = activity
                    .getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (sdCardScanFolderSharedPref != null) ?
                    sdCardScanFolderSharedPref.edit() : null;
            if (editor != null) {
                editor.putBoolean("need_to_scan_android_folder_v2", false);
                editor.apply();
            }
            dismissSafely(activity);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reuses the common tip layout with the app-icon line and the icon hidden.
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            view.findViewById(R.id.v_app_icon_line).setVisibility(View.GONE);

            ImageView ivTip = view.findViewById(R.id.iv_tip);
            ivTip.setImageResource(R.drawable.img_vector_grant_permission);
            ImageView ivIcon = view.findViewById(io.bidmachine.R.id.iv_app_icon);
            ivIcon.setVisibility(View.GONE);

            TextView tvDesc = view.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.text_grant_permission_to_remove_more);

            Button btnNegative = view.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.not_now);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Not now" takes the same path as cancelling.
                    disableAndroidScan();
                }
            });

            Button btnPositive = view.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.grant);
            // The grant action is handled by a listener that holds this dialog.
            btnPositive.setOnClickListener(new EmptyFolderStorageAccessListener(this));

            ThinkDialog.ThinkDialogBuilder builder =
                    new ThinkDialog.ThinkDialogBuilder(getContext());
            // 8 matches View.GONE, the same visibility constant used on the views above.
            builder.headerVisibility = 8;
            builder.customView = view;
            return builder.create();
        }
    }
}
