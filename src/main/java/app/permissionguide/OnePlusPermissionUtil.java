package app.permissionguide;

/**
 * Permission guide of OnePlus devices, which open the stock Android settings screens.
 */
public final class OnePlusPermissionUtil extends AndroidPermissionUtil {
}
