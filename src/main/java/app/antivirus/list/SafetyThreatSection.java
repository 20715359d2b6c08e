/*
 * A list section of safety findings. Its item count is the size of threats, or 0 while threats is
 * null.
 */
package app.antivirus.list;

import fancy.lib.antivirus.model.SafetyThreatData;

import java.util.List;

public final class SafetyThreatSection extends ThreatSection {
    public List<SafetyThreatData> threats;

    @Override
    public int getItemCount() {
        return threats == null ? 0 : threats.size();
    }
}
