/*
 * Maps an IndexedPackageItem to its index; any other object throws ClassCastException.
 */
package app.permissions;

import apppackage.IndexedPackageItem;

import java.util.function.ToIntFunction;

public final class PermissionIndexFunction implements ToIntFunction {

    @Override
    public int applyAsInt(Object value) {
        return ((IndexedPackageItem) value).index;
    }
}
