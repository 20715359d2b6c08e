package app.permissionguide;

/**
 * Permission guide of Oppo (ColorOS) devices, which open the stock Android settings screens;
 * newVersion is set for ColorOS above 3.0.0.
 */
public final class OppoPermissionUtil extends AndroidPermissionUtil {
    /**
     * false unless set; the screens inherited from the parent do not read it.
     */
    public boolean newVersion;
}
