/*
 * Adds nothing to ThreatData; its constructor passes the package name, label, category and level
 * straight through.
 */
package fancy.lib.antivirus.model;

public class SafetyThreatData extends ThreatData {
    public SafetyThreatData(String packageName, String label, int category, int level) {
        super(packageName, label, category, level);
    }
}
