package app.permissionguide;

import app.core2.Logger;

/**
 * Permission guide of MIUI (Xiaomi) devices, which open the stock Android settings screens.
 */
public final class MiuiPermissionUtil extends AndroidPermissionUtil {
    /**
     * A logger named after this class; the guide screens are inherited unchanged.
     */
    public static final Logger log = Logger.forClass(MiuiPermissionUtil.class);
}
