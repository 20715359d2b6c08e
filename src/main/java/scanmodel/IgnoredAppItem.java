package scanmodel;

/**
 * An app on the antivirus ignore list; the label is filled in when it is first shown. Items are
 * equal when their package names are, and sort by label, then package name.
 */
public final class IgnoredAppItem implements Comparable<IgnoredAppItem> {
    public final String packageName;
    public String label;
    public String normalizedLabel;

    public IgnoredAppItem(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int compareTo(IgnoredAppItem other) {
        // An item without a label sorts by its package name in place of the label.
        String mine = label != null ? label : packageName;
        String theirs = other.label != null ? other.label : other.packageName;
        int result = mine.compareToIgnoreCase(theirs);
        // Labels compare ignoring case. The package name breaks ties, so apps with the same label
        // keep a fixed order.
        return result != 0 ? result : packageName.compareTo(other.packageName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IgnoredAppItem && packageName.equals(((IgnoredAppItem) o).packageName);
    }

    @Override
    public int hashCode() {
        // Hashes on the package name alone, as equals does, so changing the label never moves the
        // item in a hash set.
        return packageName.hashCode();
    }
}
