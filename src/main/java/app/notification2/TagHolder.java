/*
 * Immutable holder for one String tag, fixed at construction.
 */
package app.notification2;

public final class TagHolder {
    public final String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }
}
