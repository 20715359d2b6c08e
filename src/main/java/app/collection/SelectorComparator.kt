/*
 * Orders items by the nullable Comparable the selector returns for each, with null sorting first.
 */
package app.collection

class SelectorComparator<T>(val selector: (T) -> Comparable<*>?) :
    Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val playerSelector = selector
        return compareValues(playerSelector(first), playerSelector(second))
    }
}
