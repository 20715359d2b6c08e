/*
 * Adds nothing to ThreatData; its constructor passes all four fields straight through, and
 * VirusRiskThreatData extends it.
 */
package fancy.lib.antivirus.model;

public class RiskThreatData extends ThreatData {

    public RiskThreatData(String packageName, String label, int category, int level) {
        super(packageName, label, category, level);
    }
}
