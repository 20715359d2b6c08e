/*
 * Confirm button of the delete dialog: passes the threat captured at construction to showThreat on
 * the main screen's presenter.
 */
package app.briribex;

import android.content.DialogInterface;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.antivirus.model.ThreatData;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.scan.view2.RiskThreatView;

public final class ThreatConfirmListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmDeleteDialog owner;
    public final ThreatData threat;

    public ThreatConfirmListener(AntivirusMainActivity.ConfirmDeleteDialog confirmDeleteDialog, ThreatData threatData) {
        this.owner = confirmDeleteDialog;
        this.threat = threatData;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // getActivity returns null once the dialog is detached, and the click then does nothing.
        PresentableBaseActivity activity = (AntivirusMainActivity) this.owner.getActivity();

        if (activity != null) {
            ((RiskThreatView) activity.presenter.getPresenter()).showThreat(this.threat);
        }
    }
}
