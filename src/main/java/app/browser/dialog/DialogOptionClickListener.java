/*
 * Turns a tap on a list dialog item into an action, chosen by the code given at construction. Code
 * 0 maps the tapped index of the test URL picker to a page and opens it in the parent browser
 * fragment. Any other code maps the index to a sort type and applies it to the hosting network
 * traffic activity.
 */
package app.browser.dialog;

import android.content.DialogInterface;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

import oblebex.WebBrowserFragment;

import app.dialog.DialogShowDismissDelegate;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final BaseDialogFragment dialog;
    public final int action;

    public DialogOptionClickListener(BaseDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        BaseDialogFragment dialog = this.dialog;

        switch (action) {
            case 0: {
                WebBrowserFragment parent = (WebBrowserFragment) ((TestUrlPickerDialogFragment) dialog).getParentFragment();
                // If the picker has no parent fragment, the tap is ignored and the dialog stays
                // open.
                if (parent != null) {
                    String s;
                    // Indexes 0 to 3 match the first four picker items in order. Any other index,
                    // such as 4 for the last item, falls through to the final page.
                    if (which == 0) {
                        s = "https://webview-api-for-ads-test.glitch.me#webview-settings-tests";
                    } else if (which == 1) {
                        s = "https://ash-speed.hetzner.com/";
                    } else if (which == 2) {
                        s = "https://samplelib.com/sample-mp4.html";
                    } else if (which == 3) {
                        s = "https://www.dia-pen.hr/orbicon/3rdParty/rad-plus/test.html";
                    } else {
                        s = "https://studio-web.example/webview-test/";
                    }
                    // The picker is dismissed before navigateUrl is called on the parent.
                    dialog.dismissAllowingStateLoss();
                    parent.navigateUrl(s);
                }
                return;
            }

            default: {
                NetworkTrafficMainActivity.SortTypeDialogFragment fragment = (NetworkTrafficMainActivity.SortTypeDialogFragment) dialog;
                NetworkTrafficMainActivity activityInHost = (NetworkTrafficMainActivity) fragment.getActivity();
                if (activityInHost != null) {
                    // Index 0 gives sort type 1, index 1 gives 0, and any other index, such as 2,
                    // keeps the default of 2.
                    int sortType = 2;
                    if (which == 0) {
                        sortType = 1;
                    } else if (which == 1) {
                        sortType = 0;
                    }

                    activityInHost.applySortType(sortType, false);
                }
                return;
            }
        }
    }
}
