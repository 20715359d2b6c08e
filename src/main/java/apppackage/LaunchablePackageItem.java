/*
 * PackageItem subtype with no added state or behaviour; only its type sets it apart.
 */
package apppackage;

public final class LaunchablePackageItem extends PackageItem {
    public LaunchablePackageItem(String label, String packageName) {
        super(label, packageName);
    }
}
