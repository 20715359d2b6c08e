/*
 * Callbacks for showing risk threats and threats as they are found, removed, fixed or ignored,
 * plus scanning state and the no-threat case. It extends Presenter, not MvpView.
 */
package app.scan.view2;

import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;
import presenter.Presenter;

public interface RiskThreatView extends Presenter {

    void showThreatIgnored(int i);

    void showNoRiskThreat();

    void setScanning(boolean scanning);

    void showRiskThreat(RiskThreatData data);

    void showRiskThreatDetected(RiskThreatData data);

    void showRiskThreatRemoved(RiskThreatData data);

    void showThreat(ThreatData data);

    void showThreatRemoved(ThreatData data);

    void showRiskThreatFixed(RiskThreatData data);

    void showRiskThreatIgnored(RiskThreatData data);
}
