/*
 * Handles a choice made in a threat item's action popup. Only item id 1 does anything: it passes
 * the stored threat to the owner activity's presenter as removed. Every other id is ignored.
 */
package fancy.lib.antivirus.ui.activity;

import app.scan.view2.RiskThreatView;
import app.ui3.ActionPopup;

import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;

public final class RiskThreatListener implements ActionPopup.ActionListener
{
        /**
         * Stored as the ThreatData supertype, although the constructor accepts only
         * RiskThreatData.
         */
        public final ThreatData threat;
        public final AntivirusMainActivity.ThreatItemListener owner;

        public RiskThreatListener(AntivirusMainActivity.ThreatItemListener owner, RiskThreatData threat)
        {
            this.owner = owner;
            this.threat = threat;
        }

        @Override
        public void onAction(ActionPopup.ActionItem actionItem)
        {
            RiskThreatView presenter;
            int actionId = actionItem.itemId;
            if (actionId == 1)
            {
                presenter = (RiskThreatView) owner.activity.presenterDelegate.getPresenter();
                presenter.showThreatRemoved(threat);
            }
        }
    }
