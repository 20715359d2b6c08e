/*
 * Loads network traffic in the background for one of three modes and hands the result to a
 * presenter callback. The constructor binds the shared NetworkStatsRepository. onTaskStart clears
 * the view. doWork builds a list of SizeRange entries from two usage series and a ScanStats of
 * filtered per-app groups with percentages. onResult or onCancelled forwards that pair to
 * callback.
 */
package app.traffic.task;

import android.content.Context;
import android.util.LongSparseArray;

import app.core2.Logger;
import app.result.view.PagedResultView;
import app.scan3.PackageGroup;
import app.scan3.ScanStats;
import app.scan3.SizeRange;
import app.task.TrackedAsyncTask;

import pairs.Pair2;

import fancy.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import app.logging.LogHelper;

import netstats.NetworkStatsRepository;

public final class NetworkTrafficLoadTask extends TrackedAsyncTask {
   public final Context context;
   public final int mode;
   public final NetworkStatsRepository traffic;
   /**
    * While null, the start and result hooks do nothing; nothing in this class assigns it.
    */
   public NetworkTrafficMainPresenter.ScanCallback callback;

   /** Receives the traffic list and the per-app groups of one load. */
   public interface Callback {
      void onScanResult(Pair2<java.util.List<SizeRange>, ScanStats> scanResult);
   }

   public NetworkTrafficLoadTask(Context context, int mode) {
      super();
      this.context = context;
      this.mode = mode;
      // Double-checked creation under the class lock makes every task share the one repository
      // held in the static field.
      if (NetworkStatsRepository.instance == null) {
         synchronized (NetworkStatsRepository.class) {
            if (NetworkStatsRepository.instance == null) {
               NetworkStatsRepository.instance = new NetworkStatsRepository(context);
            }
         }
      }
      this.traffic = NetworkStatsRepository.instance;
   }

   @Override
   public final void onResult(Object result) {
      Pair2 pair = (Pair2)result;
      if (this.callback != null) {
         this.callback.onScanResult(pair);
      }

   }

   @Override
   public final void onTaskStart() {
      if (this.callback != null) {
         Logger logger = NetworkTrafficMainPresenter.logger;
         LogHelper.log("onNetworkTrafficScanStart, taskId = ", this.taskId, logger);
         // Reaches the presenter's view through the callback and clears it before loading; a null
         // view is skipped.
         PagedResultView view = (PagedResultView)this.callback.presenter.view;
         if(view != null) {
           view.showEmptyResult();
         }
      }

   }

   @Override
   public final Object doWork(Object[] args) {
      Void[] params = (Void[])args;
      ArrayList trafficList = new ArrayList();
      ArrayList groups = new ArrayList();
      int mode = this.mode;
      // Mode 0 passes the current day of month as the span, for example 12 on the 12th. Mode 1
      // passes 30. Mode 2 reads all recorded usage and takes groups with span 1. Any other mode
      // leaves both lists empty.
      switch(mode) {
      case 0:
         // Calendar.DAY_OF_MONTH
         int day = Calendar.getInstance().get(5);
         trafficList = this.queryTrafficList(day);
         groups = this.traffic.queryGroups(day);
         break;
      case 1:
         trafficList = this.queryTrafficList(30);
         groups = this.traffic.queryGroups(30);
         break;
      case 2:
         LongSparseArray<Long> usageType0 = this.traffic.queryAll(0);
         LongSparseArray<Long> usageType1 = this.traffic.queryAll(1);
         trafficList = new ArrayList();
         int i = 0;
         
         // Only keys in the type 0 series produce entries; a key missing from type 1 gets 0, and
         // keys found only in type 1 are dropped. SizeRange takes the type 1 value second and the
         // type 0 value third.
         for(int size = usageType0.size(); i < size; ++i) {
            long key = usageType0.keyAt(i);
            long value = usageType0.get(key);
            long otherValue = usageType1.get(key, 0L);
            trafficList.add(new SizeRange(key, otherValue, value));
         }

         groups = this.traffic.queryGroups(1);
         break;
      default:
      }

      ScanStats stats = new ScanStats(0);
      stats.context = this.context;
      stats.results = groups;
      String packageName = this.context.getPackageName();
      ArrayList filtered = new ArrayList();

      // Keep other apps' entries with a uid above 1000
      for(Iterator iterator = stats.results.iterator(); iterator.hasNext(); ) {
         PackageGroup group = (PackageGroup)iterator.next();
         if (!group.packageNames.contains(packageName)) {
            if (group.kind > 1000) {
               filtered.add(group);
            }
         }
      }

      stats.results = filtered;
      // These three fields are reused to hold the largest firstSeen, lastSeen and totalSize among
      // the filtered groups; starting from 0 leaves them at 0 for an empty list.
      stats.scannedBytes = 0L;
      stats.scannedFiles = 0L;
      stats.elapsed = 0L;

      Iterator maxIterator = stats.results.iterator();

      while(maxIterator.hasNext()) {
         PackageGroup group = (PackageGroup)maxIterator.next();
         if (stats.scannedBytes < group.firstSeen) {
            stats.scannedBytes = group.firstSeen;
         }

         if (stats.scannedFiles < group.lastSeen) {
            stats.scannedFiles = group.lastSeen;
         }

         if (stats.elapsed < group.totalSize) {
            stats.elapsed = group.totalSize;
         }
      }

      Iterator percentIterator = stats.results.iterator();

      // Each group's share of the maximum is stored as a whole percent, rounded down: firstSeen
      // 250 against a maximum of 1000 gives fileCount 25, and the largest group gets 100. A zero
      // maximum stores 0 and avoids dividing by zero.
      while(percentIterator.hasNext()) {
         PackageGroup group = (PackageGroup)percentIterator.next();
         int percent;
         if (stats.scannedBytes > 0L) {
            percent = (int)(100L * group.firstSeen / stats.scannedBytes);
            group.fileCount = percent;
         } else {
            group.fileCount = 0;
         }

         if (stats.scannedFiles > 0L) {
            percent = (int)(100L * group.lastSeen / stats.scannedFiles);
            group.groupCount = percent;
         } else {
            group.groupCount = 0;
         }

         if (stats.elapsed > 0L) {
            percent = (int)(100L * group.totalSize / stats.elapsed);
            group.level = percent;
         } else {
            group.level = 0;
         }
      }

      return new Pair2(trafficList, stats);
   }

   /**
    * Pairs per-key usage of type 0 and type 1 over the given span, in the same shape as mode 2 but
    * built from queryUsage. The loop follows type 0 keys only.
    */
   public final ArrayList queryTrafficList(int span) {
      LongSparseArray usageType0 = this.traffic.queryUsage(0, span);
      LongSparseArray usageType1 = this.traffic.queryUsage(1, span);
      ArrayList list = new ArrayList();
      int i = 0;

      for(int size = usageType0.size(); i < size; ++i) {
         long key = usageType0.keyAt(i);
         long value = (Long)usageType0.get(key);
         long otherValue = (Long)usageType1.get(key, 0L);
         list.add(new SizeRange(key, otherValue, value));
      }

      return list;
   }

   @Override
   public final void onCancelled(Object result) {
      Pair2 pair = (Pair2)result;
      if (this.callback != null) {
         this.callback.onScanResult(pair);
      }

   }
}
