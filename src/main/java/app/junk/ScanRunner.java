/*
 * Runs one scanner per UsageCounters entry and collects what it finds into that entry. ScanWorker
 * picks a scanner class from the entry's uid and receives found items and sizes through a
 * ScanCallback. It then sorts the records with EntryComparator and counts down the shared done
 * latch when it finishes. The cancelled flag is what each callback reports from isCancelled.
 */
package app.junk;

import android.content.Context;
import android.util.SparseArray;

import app.core2.Logger;
import app.itemmodel.BaseItem;
import app.itemmodel.PackageItem;
import mireria.ApkScanner;
import mireria.GroupScanner;
import mireria.JunkScanTask;
import mireria.ThumbnailAndLogScanner;
import mireria.ThumbnailJunkScanner;
import app.resources.EntryComparator;
import app.resources.UsageCounters;
import app.scan.BaseScanTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

// Responsible for running the scanning process
public final class ScanRunner {
  public static final Logger LOG = Logger.forClass(ScanRunner.class);
  public final Context context;
  public volatile boolean cancelled = false;
  public CountDownLatch done;
  public final SparseArray<UsageCounters> tasks;
  public final Set<String> packageNames;

  public ScanRunner(Context context, SparseArray<UsageCounters> tasks,
      HashSet<String> packageNames) {
    this.context = context;
    this.tasks = tasks;
    this.packageNames = packageNames;
  }

  public final class ScanWorker implements Runnable {
    public final UsageCounters task;

    public ScanWorker(UsageCounters task) {
      this.task = task;
    }

    @Override
    public final void run() {
      try {
      // Uid selects the scanner: 0 GroupScanner, 1 ThumbnailJunkScanner, 2 ApkScanner, 3
      // JunkScanTask, 4 ThumbnailAndLogScanner. Any other uid yields null and the exception below.
      BaseScanTask result =
          this.task.uid != 0 ? (this.task.uid != 1 ? (this.task.uid != 2 ? (this.task.uid != 3 ? (this.task.uid != 4 ? null
              : new ThumbnailAndLogScanner(context, this.task, packageNames)) : new JunkScanTask(context, this.task, packageNames)) : new ApkScanner(context,
              this.task, packageNames)) : new ThumbnailJunkScanner(context, this.task, packageNames)) : new
             GroupScanner(context, this.task, packageNames);
      if (result == null) {
        throw new IllegalArgumentException("Cannot recognize " + this.task.uid);
      } else {
        // Only the uid 0 scanner gets the counters assigned to its task field.
        if (this.task.uid == 0) {
          result.task = this.task;
        }
        result.scanJunk(new ScanCallback() {
          @Override
          public final boolean isCancelled() {
            return cancelled;
          }

          @Override
          public final void onItemFound(BaseItem
          item) {
            if (item instanceof PackageItem) {
              // indexOf relies on PackageItem equality, so a second item for the same package
              // merges its children and size into the first instead of being added again.
              int index = ScanWorker.this.task.records.indexOf(item);
              if (index != -1) {
                PackageItem existing = (PackageItem) ScanWorker.this.task.records
                    .get(index);
                existing.children.addAll(((PackageItem) item).children);
                existing.size.addAndGet(item.size.get());
              } else {
                ScanWorker.this.task.records.add(item);
              }
            } else {
              ScanWorker.this.task.records.add(item);
            }

            // rxBytes grows by every reported item's size, whether merged or added, so it totals
            // all items found.
            ScanWorker.this.task.rxBytes.addAndGet(item.size.get());
          }

          @Override
          public final void onSizeFound(long count) {
            // txBytes sums the counts scanners report through onSizeFound, separately from the
            // item totals.
            ScanWorker.this.task.txBytes.addAndGet(count);
          }
        });

        // Sorting and setting count to 2 run only when scanJunk returns normally; an exception
        // skips both but still reaches the countDown in finally.
        Collections.sort(this.task.records, new EntryComparator());
        this.task.count = 2;
      }
      } finally {
        // done must be set before workers run; each worker counts it down once, even when
        // it throws, such as for an unknown uid.
        ScanRunner.this.done.countDown();
      }
    }

  }
}
