package app.license;

import java.util.Arrays;

/**
 * Parameters of a server purchase query: by user token, by purchase token, or by device ids.
 */
public final class InventoryQuery {
    public String packageName;
    public String[] otherPackageNames;
    public String skuGroup;
    public String userToken;
    public String purchaseToken;
    public String scene;
    public boolean includeInactive;
    public boolean queryByDeviceId;

    @Override
    public String toString() {
        // userToken and purchaseToken are left out of this text.
        return "InventoryQuery{packageName='" + packageName + "', otherPackageNames=" + Arrays.toString(otherPackageNames)
                + ", skuGroup='" + skuGroup + "', scene='" + scene + "', includeInactive=" + includeInactive
                + ", queryByDeviceId=" + queryByDeviceId + "}";
    }
}
