/*
 * Handles the confirm click on the antivirus agreement screen or the close click on the update
 * dialog screen, chosen by the integer action. Action 0 records in the "antivirus" preferences
 * that the agreement was accepted, opens the pre-scan virus screen and finishes the agreement
 * screen. Any other action just finishes the update dialog activity.
 */
package app.briribex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;

public final class AgreementOrUpdateClickListener implements View.OnClickListener {
    private final int action;
    public final PresentableBaseActivity activity;

    public AgreementOrUpdateClickListener(PresentableBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PresentableBaseActivity activity = this.activity;
        switch (action) {
            case 0:
                AntivirusAgreementActivity antivirusAgreementActivity = (AntivirusAgreementActivity) activity;
                int defaultFlag = AntivirusAgreementActivity.DEFAULT_FLAG;
                // Mode 0 is Context.MODE_PRIVATE. The editor is used only when preferences were
                // returned, so a null result skips the write but still moves on to the next
                // screen.
                SharedPreferences sharedPreferences = antivirusAgreementActivity.getSharedPreferences("antivirus", 0);
                android.content.SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }

                if (editor != null) {
                    editor.putBoolean("antivirus_agreement_agreed", true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads in this process see the flag immediately.
                    editor.apply();
                }

                Intent startActivityIntent = new Intent(antivirusAgreementActivity, PrepareScanVirusActivity.class);
                antivirusAgreementActivity.startActivity(startActivityIntent);
                antivirusAgreementActivity.finish();
                return;
            default:
                UpdateDialogActivity updateDialogActivity = (UpdateDialogActivity) activity;
                int defaultType = UpdateDialogActivity.DEFAULT_MODE;
                updateDialogActivity.finish();
                return;
        }
    }

}
