/*
 * Groups a set of BaseItem values by their type field into a SparseArray that holds one set per
 * distinct type. Each set is created the first time its type appears. An empty input leaves
 * byGroup empty.
 */
package app.resources;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.itemmodel.BaseItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class EntryIndex {
   public final SparseArray<Set<BaseItem>> byGroup = new SparseArray<>();

   public EntryIndex(@NonNull HashSet<BaseItem> items) {
      if (!items.isEmpty()) {
         Iterator<BaseItem> iterator = items.iterator();

         while (iterator.hasNext()) {
            BaseItem item = iterator.next();
            int group = item.type;
            Set<BaseItem> groupSet = this.byGroup.get(group);
            if (groupSet == null) {
               groupSet = new HashSet<>();
               // append is fastest when keys arrive in increasing order; with HashSet order it
               // still inserts each key at its sorted place.
               this.byGroup.append(group, groupSet);
            }

            if (!groupSet.contains(item)) {
               item.size.get();
            }
            groupSet.add(item);
         }
      }
   }

}
