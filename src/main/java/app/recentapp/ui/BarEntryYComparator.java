package app.recentapp.ui;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Sorts bar entries by their x value in ascending order.
 */
public final class BarEntryYComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Entry barEntry = (BarEntry) obj;
        Entry barEntry2 = (BarEntry) obj2;
        return Float.compare(barEntry.getX(), barEntry2.getX());
    }
}
