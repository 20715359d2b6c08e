/*
 * Builds the confirmation dialog, hosted by RealtimeVirusDetectedActivity, that asks before
 * real-time antivirus monitoring is turned off. The continue button is wired to NoOpClickListener,
 * so it adds no action. The disable button runs DisableRealtimeClickListener, which writes the
 * disabled flag to preferences.
 */
package antivirus.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.welvelix.common.ui.dialog.ThDialog;

import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import fancybattery.clean.security.phonemaster.R;

public class AntivirusConfirmDialog extends ThDialog.ThinkDialogFragment<RealtimeVirusDetectedActivity> {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        ThDialog.ThinkDialogBuilder dialogBuilder = new ThDialog.ThinkDialogBuilder(getActivity());
        dialogBuilder.setTitle(R.string.confirm);
        dialogBuilder.setMessage(R.string.dialog_content_confirm_disable_antivirus);
        dialogBuilder.setPositiveButton(R.string.th_continue, new NoOpClickListener(), true);
        // The fragment is passed in so the listener can get a Context from it when clicked.
        dialogBuilder.setNegativeButton(R.string.disable, new DisableRealtimeClickListener(this));
        return dialogBuilder.create();
    }
}
