/*
 * Orders screenshots from largest to smallest size, because the arguments to Long.compare are
 * swapped.
 */
package screenshot;

import fancy.lib.screenshotclean.model.Screenshot;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Screenshot> {

    @Override
    public int compare(Screenshot screenshot, Screenshot otherScreenshot) {
        return Long.compare(otherScreenshot.getSize(), screenshot.getSize());
    }
}
