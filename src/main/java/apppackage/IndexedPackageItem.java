/*
 * Expandable group of PackageItem children tagged with an int index, starting with a title and an
 * empty child list.
 */
package apppackage;

public final class IndexedPackageItem extends expandable.ExpandableGroup<PackageItem> {
    public final int index;

    public IndexedPackageItem(int index, String title) {
        super(title, new java.util.ArrayList<>());
        this.index = index;
    }
}
