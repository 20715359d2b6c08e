/*
 * Holds two final strings fixed at construction, the same shape as StringPair; nulls are allowed.
 */
package app.model.pair;

public final class StringPairCopy {
    public final String first;
    public final String second;

    public StringPairCopy(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
