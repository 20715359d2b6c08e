/*
 * Process-wide singleton holding the set of LibraryInfo entries that UserAgentBuilder appends to
 * its user agent.
 */
package versioning;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class VersionRegistry {

    public static volatile VersionRegistry instance;

    public final HashSet<LibraryInfo> registeredLibraries = new HashSet<>();

    static VersionRegistry getInstance() {
        if (VersionRegistry.instance == null) {
            synchronized (VersionRegistry.class) {
                if (VersionRegistry.instance == null) {
                    VersionRegistry.instance = new VersionRegistry();
                }
            }
        }
        return VersionRegistry.instance;
    }

    /**
     * Returns a read-only view of the live set, so the lock covers only creating the view, and
     * later reads see subsequent changes.
     */
    Set<LibraryInfo> getRegisteredLibraries() {
        synchronized (registeredLibraries) {
            return Collections.unmodifiableSet(registeredLibraries);
        }
    }

}
