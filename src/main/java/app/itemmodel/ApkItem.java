/*
 * Item of type 2 whose equality and hash depend only on key, so items with the same key, both null
 * included, count as one in sets.
 */
package app.itemmodel;

import java.util.Objects;

public final class ApkItem extends BaseItem {
    public String key;
    public String title;
    public int count;
    public boolean selected2;

    public ApkItem() {
        super(2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApkItem)) return false;
        ApkItem that = (ApkItem) other;
        return Objects.equals(this.key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }
}
