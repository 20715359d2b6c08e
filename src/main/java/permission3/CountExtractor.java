/*
 * Extracts a PackageItem's sectionKey as the sort key that scanApps uses to order its results.
 */
package permission3;

import apppackage.PackageItem;

import java.util.function.Function;

public final class CountExtractor implements Function
{
    @Override
    public final Object apply ( Object object)
    {
        var item = (PackageItem)object;
        return item.sectionKey;
    }
}
