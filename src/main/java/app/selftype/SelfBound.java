/*
 * Empty interface whose type parameter must be bounded by the implementing type itself.
 */
package app.selftype;

public interface SelfBound<T extends SelfBound<T>> {
}
