package app.handlers;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/**
 * The title bar's add button: opens the sheet of networks that can go on the white list.
 */
public final class AddWhiteListClickListener implements TitleBar.ButtonClickListener {
    public final WifiSecurityWhiteListActivity activity;

    public AddWhiteListClickListener(WifiSecurityWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new sheet is made on every tap and shown under the tag AddWhiteListBottomSheetDialog.
        new WifiSecurityWhiteListActivity.AddWhiteListDialog().showDialog(activity, "AddWhiteListBottomSheetDialog");
    }
}
