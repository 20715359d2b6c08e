/*
 * A list section of risk threats. Its item count is the size of threats, or 0 while threats is
 * null.
 */
package app.antivirus.list;

import fancy.lib.antivirus.model.RiskThreatData;

import java.util.List;

public final class RiskThreatSection extends ThreatSection {
    public List<RiskThreatData> threats;

    @Override
    public int getItemCount() {
        return threats == null ? 0 : threats.size();
    }
}
