package app.util.range;

import java.util.Comparator;

import l20.IntRange;

public final class RangeLengthComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        IntRange intRange = (IntRange) obj;
        IntRange intRange2 = (IntRange) obj2;
        // Shortest span first, e.g. [2,5] sorts before [0,10]; both arguments must be IntRange.
        return (((Number) intRange.end).intValue() - ((Number) intRange.start).intValue()) - (((Number) intRange2.end).intValue() - ((Number) intRange2.start).intValue());
    }
}
