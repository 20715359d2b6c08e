/*
 * Extracts a recycle-bin screenshot's screenshotId as a long key, used to break ties between equal
 * dates.
 */
package milelia;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;

import java.util.function.ToLongFunction;

public final class RecycleBinIdFunction implements ToLongFunction {

    @Override
    public final long applyAsLong(Object value) {
        return ((RecycleBinScreenshot) value).screenshotId;
    }
}
