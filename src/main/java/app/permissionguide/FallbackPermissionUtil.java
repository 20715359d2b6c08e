package app.permissionguide;

/**
 * Permission guide for devices no other guide matches: the stock Android screens.
 */
public final class FallbackPermissionUtil extends AndroidPermissionUtil {
}
