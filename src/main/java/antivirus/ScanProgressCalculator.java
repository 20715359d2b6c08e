/*
 * Maps a stage number and the raw progress within that stage onto one overall percentage. Full
 * scans and quick scans give the stages different widths.
 */
package antivirus;


// Calculate Progress Percent
public final class ScanProgressCalculator {
    public final boolean isFullScan;
    public ScanProgressCalculator(boolean isFullScan) {
        this.isFullScan = isFullScan;
    }

    /**
     * On a full scan, stage 1 covers 0 to 10, stage 2 covers 10 to 69, stage 3 gives 69 or 70 and
     * stage 4 covers 70 to 100; for example, stage 2 at 50 gives 50*59/100+10 = 39. On a quick
     * scan, stage 2 covers 10 to 99, stage 3 gives 99 or 100 and stage 4 is always 100.
     */
    public final int getProgressPercent(int displayState, int progress) {
        if (this.isFullScan) {
            if (displayState == 1) {
                return progress * 10 / 100;
            }
            if (displayState == 2) {
                return progress * 59 / 100 + 10;
            }
            if (displayState == 3) {
                return progress / 100 + 69;
            }
            if (displayState == 4) {
                return progress * 30 / 100 + 70;
            }
        } else {
            if (displayState == 1) {
                return progress * 10 / 100;
            }
            if (displayState == 2) {
                return progress * 89 / 100 + 10;
            }
            if (displayState == 3) {
                return progress / 100 + 99;
            }
            if (displayState == 4) {
                return 100;
            }
        }
        // Any unknown stage number gives 1.
        return 1;
    }
}
