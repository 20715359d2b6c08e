/*
 * Pairs a version number with a set of package names, keeping the set it was given.
 */
package apppackage;

import java.util.Set;

public final class PackageSnapshot {
    public final int version;
    public final Set<String> packageNames;

    public PackageSnapshot(int version, Set<String> packageNames) {
        this.version = version;
        this.packageNames = packageNames;
    }
}
