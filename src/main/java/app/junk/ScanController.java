/*
 * Holds what a scan needs: the application context, UsageCounters keyed by int, the target package
 * names, and cancellation and result state. It fetches the shared AppDatabase instance when
 * constructed.
 */
package app.junk;

import android.content.Context;
import android.util.SparseArray;

import app.core2.Logger;
import app.resources.UsageCounters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ScanController implements JunkScanner.ScanListener {
  public static final Logger LOG = Logger.forClass(ScanController.class);
  public final Context appContext;
  public final AppDatabase database;
  public final Set<String> packageNames;
  public final SparseArray<UsageCounters> tasks;
  public HashSet seen;
  public ScanResults results;
  /**
   * Volatile so a write from one thread is visible to readers on other threads.
   */
  public volatile boolean cancelled = false;

  public final Object lock = new Object() {};

  public ScanController(Context context, SparseArray<UsageCounters> tasks,
      HashSet<String> packageNames) {
    this.appContext = context.getApplicationContext();
    this.tasks = tasks;
    this.packageNames = packageNames;

    // Initialize the AppDatabase
    this.database = AppDatabase.getInstance(context);
  }

  /**
   * Groups the four pattern lists a scan result carries.
   */
  public static final class ScanResults {
    public ArrayList mainPatterns;
    public ArrayList androidDataPatterns;
    public ArrayList externalPatterns;
    public ArrayList extraPatterns;
  }
}
