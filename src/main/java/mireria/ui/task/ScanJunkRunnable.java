/*
 * Runs a junk scan for ScanJunkPresenter in two phases and posts the grouped results back through
 * the presenter's handler. The pattern phase splits the controller's pattern lists into batches of
 * ten, each run by a JunkCollector on a thread pool; the second phase starts one ScanWorker thread
 * per entry of the runner's tasks and waits on a latch. A cancelled flag on the scanner is checked
 * before each phase, and when set the remaining phases are skipped and whatever categoryItems
 * holds is reported. Nothing runs when the view or scanner is null.
 */
package mireria.ui.task;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import app.common.CollectionUtils2;
import app.itemmodel.BaseItem;
import app.junk.JunkCollector;
import app.junk.JunkFinderResult;
import app.junk.ScanController;
import app.junk.ScanRunner;
import app.resources.EntryGroup;
import app.resources.UsageCounters;

import app.scan.view.DuplicateResultView;

import com.google.firebase.perf.metrics.Trace;

import fancy.lib.mireria.ui.presenter.ScanJunkPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import perf.PerfTracer;

public final class ScanJunkRunnable implements Runnable {

    public final ScanJunkPresenter presenter;
    public final boolean reset;

    public ScanJunkRunnable(ScanJunkPresenter presenter, boolean reset) {
        this.presenter = presenter;
        this.reset = reset;
    }

    @Override
    public final void run() {
        ScanJunkPresenter presenter = this.presenter;
        boolean reset = this.reset;
        DuplicateResultView view = (DuplicateResultView) presenter.view;
        if (view != null && presenter.scanner != null) {
            JunkFinderResult scanner = (JunkFinderResult) presenter.scanner;
            if (reset) {
                scanner.reset(false);
            }

            SparseArray counters;
            if (scanner.cancelled) {
                counters = scanner.categoryItems;
            } else {
                for (int i = 0; i < scanner.categoryItems.size(); ++i) {
                    ((UsageCounters) scanner.categoryItems.valueAt(i)).count = 1;
                }

                ScanController controller = scanner.controller;
                Trace trace = PerfTracer.startTrace("FindJunkWithPattern");
                ScanController.ScanResults apks = controller.results;
                if (apks != null) {
                    // Pool size is twice the processor count plus one, at least 5. Example: 2
                    // processors give 5 threads, 4 give 9.
                    int cores = Runtime.getRuntime().availableProcessors() * 2 + 1;
                    ExecutorService pool = Executors.newFixedThreadPool(Math.max(cores, 5));
                    ArrayList items = new ArrayList();
                    items.addAll(apks.mainPatterns);
                    // From Android 11 on, the Android/data patterns are left out of the list.
                    if (Build.VERSION.SDK_INT < 30) {
                        items.addAll(apks.androidDataPatterns);
                    }
                    items.addAll(apks.externalPatterns);
                    items.addAll(apks.extraPatterns);
                    // Batch count rounds up. Example: 25 items give 3 batches covering 0-10, 10-20
                    // and 20-25.
                    byte batch = 10;
                    int batchCount = items.size() / batch;
                    if (items.size() % batch != 0) {
                        ++batchCount;
                    }

                    for (int i = 0; i < batchCount; ++i) {
                        int from = i * batch;
                        int to = Math.min(from + batch, items.size());
                        // subList returns a view backed by items, so items must not be changed
                        // while collectors run.
                        List sub = items.subList(from, to);
                        JunkCollector collector = new JunkCollector(controller.appContext, sub, controller.tasks, controller);
                        pool.execute(collector);
                    }

                    // shutdown accepts no new work; awaitTermination then waits up to 30 minutes,
                    // and the scan continues even if collectors are still running when it times
                    // out.
                    pool.shutdown();

                    try {
                        pool.awaitTermination(30L, TimeUnit.MINUTES);
                    } catch (InterruptedException ex) {
                        ScanController.LOG.error(null, ex);
                    }
                }

                trace.stop();
                // Cancellation during the pattern phase is caught here and skips the second phase.
                if (scanner.cancelled) {
                    counters = scanner.categoryItems;
                } else {
                    ScanRunner runner = scanner.runner;
                    Trace trace1 = PerfTracer.startTrace("FindJunkWithoutPattern");
                    SparseArray originCounters = runner.tasks;
                    // The latch is sized to the number of tasks and created before any worker
                    // starts; await below returns when it reaches zero or after 30 minutes.
                    runner.done = new CountDownLatch(originCounters.size());

                    for (int i = 0; i < originCounters.size(); ++i) {
                        UsageCounters usageCounters = (UsageCounters) originCounters.valueAt(i);
                        ScanRunner.ScanWorker worker = runner.new ScanWorker(usageCounters);
                        (new Thread(worker)).start();
                    }

                    try {
                        runner.done.await(30L, TimeUnit.MINUTES);
                    } catch (InterruptedException ex) {
                        ScanRunner.LOG.error(null, ex);
                    }

                    trace1.stop();
                    counters = scanner.categoryItems;
                }
            }

            presenter.running = false;
            ArrayList groupedResult = new ArrayList();
            HashSet selectedItems = new HashSet();

            // Builds one EntryGroup per category, in SparseArray key order, and gathers every
            // record whose selected flag is set into selectedItems.
            for (int i = 0; i < counters.size(); ++i) {
                UsageCounters usageCounters = (UsageCounters) counters.valueAt(i);
                String name = "";
                int group = usageCounters.uid;
                Context context = view.getContext();
                int category = usageCounters.uid;
                // The uid picks the group title: 0 to 4 map to cache, ad junk, obsolete APK,
                // residual files and clean more; any other value gets the unknown title and is
                // logged.
                switch (category) {
                    case 0:
                        name = context.getString(R.string.item_title_cache);
                        break;
                    case 1:
                        name = context.getString(R.string.item_title_ad_junk);
                        break;
                    case 2:
                        name = context.getString(R.string.item_title_obsolete_apk);
                        break;
                    case 3:
                        name = context.getString(R.string.item_title_residual_files);
                        break;
                    case 4:
                        name = context.getString(R.string.item_title_clean_more);
                        break;
                    default:
                        name = context.getString(R.string.unknown);
                        ScanJunkPresenter.LOG.error("Unknown JunkCategoryItem category: " + category, null);
                }

                ArrayList entries = usageCounters.records;
                EntryGroup result = new EntryGroup(group, entries, name);
                // The group's timestamp field is filled from the counter's rxBytes value.
                result.timestamp = usageCounters.rxBytes.get();
                groupedResult.add(result);
                // Categories with no records still add a group but contribute nothing to the
                // selection.
                if (!CollectionUtils2.isEmpty(usageCounters.records)) {
                    Iterator it = usageCounters.records.iterator();

                    while (it.hasNext()) {
                        BaseItem record = (BaseItem) it.next();
                        if (record.selected) {
                            selectedItems.add(record);
                        }
                    }
                }
            }

            // ArgsRunnable kind 0 takes presenter, groups and selection in this order and shows
            // them on the handler's thread.
            presenter.handler.post(new ArgsRunnable(presenter, groupedResult, selectedItems, 0));
        }
    }
}
