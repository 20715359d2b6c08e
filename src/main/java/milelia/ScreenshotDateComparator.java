/*
 * Orders screenshots newest first by date, breaking equal dates by larger id first.
 */
package milelia;

import fancy.lib.screenshotclean.model.Screenshot;

import java.util.Comparator;

public final class ScreenshotDateComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Screenshot a = (Screenshot) first;
        Screenshot b = (Screenshot) second;
        // The arguments are swapped to reverse the natural order; e.g. dates 10 and 20 put the 20
        // first, and equal dates fall through to the id comparison.
        int timeComparison = Long.compare(b.getDate(), a.getDate());
        if (timeComparison == 0) {
            return Long.compare(b.id, a.id);
        }
        return timeComparison;
    }
}
