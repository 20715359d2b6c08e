/*
 * Maps a threat item's popup choice to the presenter. Id 1 reports the threat as removed, id 2
 * reports it as a detected risk threat, and any other id does nothing.
 */
package fancy.lib.antivirus.ui.activity;

import app.scan.view2.RiskThreatView;
import app.ui3.ActionPopup;

import fancy.lib.antivirus.model.VirusRiskThreatData;

public final class VirusRiskThreatListener implements ActionPopup.ActionListener
{
        public final VirusRiskThreatData threat;
        public final AntivirusMainActivity.ThreatItemListener owner;

        public VirusRiskThreatListener(AntivirusMainActivity.ThreatItemListener owner, VirusRiskThreatData threat)
        {
            this.owner = owner;
            this.threat = threat;
        }

        @Override
        public void onAction(ActionPopup.ActionItem actionItem)
        {
            if (actionItem.itemId == 1)
            {
                // Each branch fetches the presenter afresh from the owner activity's delegate and
                // casts it to RiskThreatView. If the presenter is not one, the cast throws
                // ClassCastException.
                RiskThreatView presenter = (RiskThreatView) owner.activity.presenterDelegate.getPresenter();
                presenter.showThreatRemoved(threat);
            }
            else if (actionItem.itemId == 2)
            {
                RiskThreatView presenter = (RiskThreatView) owner.activity.presenterDelegate.getPresenter();
                presenter.showRiskThreatDetected(threat);
            }
        }
    }
