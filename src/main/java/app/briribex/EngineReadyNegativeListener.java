/*
 * Dialog button handler that calls startMainScan(false) on the activity hosting the deep-scan
 * dialog. When the dialog is no longer attached, getActivity returns null and the click is
 * ignored.
 */
package app.briribex;

import android.content.DialogInterface;

import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;

public final class EngineReadyNegativeListener implements DialogInterface.OnClickListener {
    public final AntivirusEngineReadyActivity.DeepScanDialog owner;

    public EngineReadyNegativeListener(AntivirusEngineReadyActivity.DeepScanDialog deepScanDialog) {
        this.owner = deepScanDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AntivirusEngineReadyActivity antivirusEngineReadyActivity = (AntivirusEngineReadyActivity)this.owner.getActivity();
        if (antivirusEngineReadyActivity != null) {
            antivirusEngineReadyActivity.startMainScan(false);
        }
    }
}
