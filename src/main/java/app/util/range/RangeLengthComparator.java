package app.util.range;

import java.util.Comparator;

import kotlin.Pair;

public final class RangeLengthComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Pair intRange = (Pair) obj;
        Pair intRange2 = (Pair) obj2;
        // Shortest span first, e.g. [2,5] sorts before [0,10]; both arguments must be Pairs of (start, end).
        return (((Number) intRange.getSecond()).intValue() - ((Number) intRange.getFirst()).intValue()) - (((Number) intRange2.getSecond()).intValue() - ((Number) intRange2.getFirst()).intValue());
    }
}
