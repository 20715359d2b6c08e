package app.antivirus.list;

import fancy.lib.antivirus.model.SafetyThreatData;

import java.util.ArrayList;

/**
 * Section of safety threats; a null list counts as zero items, hiding it.
 */
public final class SafetyThreatSection extends ThreatSection {
    public ArrayList<SafetyThreatData> threats;

    @Override
    public int getItemCount() {
        return threats == null ? 0 : threats.size();
    }
}
