/*
 * Sorts BaseItem values largest size first: for sizes 5 then 9 it compares 9 against 5, returns a
 * positive value and puts 9 ahead.
 */
package app.resources;

import app.itemmodel.BaseItem;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      BaseItem firstItem = (BaseItem)first;
      BaseItem secondItem = (BaseItem)second;
      long size1 = secondItem.size.get();
      long size2 = firstItem.size.get();
      return Long.compare(size1, size2);
   }
}
