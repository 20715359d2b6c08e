package app.browser2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

/**
 * Accepts the files whose names are not in the given set (e.g. icons no stored url uses).
 */
public final class FileNameExclusionFilter implements FilenameFilter {
    public final Set<String> excludedNames;

    public FileNameExclusionFilter(Set<String> excludedNames) {
        // The set is kept by reference, so later changes to it change what is accepted.
        this.excludedNames = excludedNames;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return !excludedNames.contains(name);
    }
}
