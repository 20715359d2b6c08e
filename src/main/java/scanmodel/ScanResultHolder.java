package scanmodel;

import java.util.ArrayList;

/**
 * Findings of one antivirus scan, by stage. The lists are shared with the scanner that fills them.
 */
public final class ScanResultHolder {
    /** Risks found by the device checks: realtime protection off, clipboard, USB debugging. */
    public ArrayList virusResults;
    /** App threats found in the first half of the app scan. */
    public ArrayList threatResults;
    /** App threats found in the second half of the app scan. */
    public ArrayList malwareResults;
    /** Infected files. */
    public ArrayList fileRiskResults;
    /** Safe items shown in the safe section. */
    public ArrayList otherResults;

    /**
     * Number of risk items in all stages; the safe items are not counted.
     */
    public final int getTotalCount() {
        // All four risk lists must be non-null here. otherResults holds safe items and is left
        // out.
        return virusResults.size() + threatResults.size() + malwareResults.size() + fileRiskResults.size();
    }
}
