package app.antivirus.list;

import fancy.lib.antivirus.model.RiskThreatData;

import java.util.ArrayList;

/**
 * Section of risk threats; a null list counts as zero items.
 */
public final class RiskThreatSection extends ThreatSection {
    public ArrayList<RiskThreatData> threats;

    @Override
    public int getItemCount() {
        return threats == null ? 0 : threats.size();
    }
}
