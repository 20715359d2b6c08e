/*
 * Immutable record of one permission: its code, whether it is granted and whether it is sensitive,
 * with a toString that labels the two flags isGranted and isSensitive.
 */
package apppackage;

public final class AppPermission {
    public final String permissionCode;
    public final boolean granted;
    public final boolean sensitive;

    public AppPermission(String permissionCode, boolean granted, boolean sensitive) {
        this.permissionCode = permissionCode;
        this.granted = granted;
        this.sensitive = sensitive;
    }

    @Override
    public String toString() {
        return "AppPermission{" +
                "permissionCode='" + permissionCode + '\'' +
                ", isGranted=" + granted +
                ", isSensitive=" + sensitive +
                '}';
    }
}
