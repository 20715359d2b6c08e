/*
 * Pairs a label with an integer total.
 */
package app.model2;

public final class CountInfo {
    public String label;
    public int total;
}
