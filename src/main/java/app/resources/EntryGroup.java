package app.resources;

import androidx.annotation.Nullable;

import app.itemmodel.BaseItem;

import expandable.RecycledFileGroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of items built from a list; a list containing any checked item yields an empty group with
 * no copied items.
 */
public final class EntryGroup extends RecycledFileGroupList<BaseItem> {
   public final int type;
   public final boolean empty;
   @Nullable
   public final ArrayList<BaseItem> items;
   public long timestamp;

   public EntryGroup(int type, @Nullable List<BaseItem> items, String groupName) {
      // A group holding any checked item is handed an empty list
      super(groupName, hasChecked(items) ? new ArrayList<>() : items);
      this.timestamp = 0L;
      this.type = type;
      // Recomputed here because the super call cannot store it; the result matches the value used
      // for the super argument.
      boolean hasChecked = hasChecked(items);
      this.empty = hasChecked;
      // A null list with no checked items leaves the copied list null.
      this.items = hasChecked || items == null ? null : new ArrayList<>(items);
   }

   private static boolean hasChecked(@Nullable List<BaseItem> items) {
      if (items == null) return false;
      for (BaseItem item : items) {
         if (item.checked) {
            return true;
         }
      }
      return false;
   }
}
