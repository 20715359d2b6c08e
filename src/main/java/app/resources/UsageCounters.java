/*
 * Per-uid counters: count and both AtomicLong byte totals start at zero, and records starts as an
 * empty list.
 */
package app.resources;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class UsageCounters {
   public final int uid;
   public int count;
   public final AtomicLong rxBytes;
   public final AtomicLong txBytes;
   public final ArrayList records;

   public UsageCounters(int uid) {
      super();
      this.uid = uid;
      this.count = 0;
      this.rxBytes = new AtomicLong(0);
      this.txBytes = new AtomicLong(0);
      this.records = new ArrayList<>();
   }
}
