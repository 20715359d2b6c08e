/*
 * Builds a user agent string of space-separated name/version pairs. The libraries given at
 * construction are formatted once, and the registry's libraries are appended on each getUserAgent
 * call.
 */
package versioning;

import java.util.Iterator;
import java.util.Set;

public final class UserAgentBuilder implements UserAgentSource {

    public final String userAgent;
    public final VersionRegistry registry;

    public UserAgentBuilder(Set<LibraryInfo> libraries, VersionRegistry registry) {
        this.userAgent = formatLibraries(libraries);
        this.registry = registry;
    }

    /**
     * The set's iteration order decides the order of pairs: {a 1.0, b 2} can give "a/1.0 b/2", and
     * an empty set gives an empty string.
     */
    public static String formatLibraries(Set<LibraryInfo> libraries) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<LibraryInfo> iterator = libraries.iterator(); iterator.hasNext(); ) {
            LibraryInfo current = iterator.next();
            builder.append(current.getLibraryName()).append('/').append(current.getVersion());

            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public final String getUserAgent() {
        String userAgent = this.userAgent;
        VersionRegistry registry = this.registry;

        Set<LibraryInfo> registered = registry.getRegisteredLibraries();

        // With an empty constructor set and registered libraries, the result starts with a space.
        if (registered.isEmpty()) {
            return userAgent;
        }

        return userAgent + ' ' + formatLibraries(registry.getRegisteredLibraries());
    }
}
