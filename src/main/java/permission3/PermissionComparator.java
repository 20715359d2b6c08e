/*
 * Maps an AppPermission to its permissionCode, so callers can compare or sort permissions by that
 * field.
 */
package permission3;

import apppackage.AppPermission;

import java.util.function.Function;

public final class PermissionComparator implements Function
{
    @Override
    public Object apply (Object object)
    {
        var item = (AppPermission)object;
        return item.permissionCode;
    }
}
