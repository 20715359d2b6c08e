/*
 * Runnable that switches on a kind code to one of four unrelated jobs, casting the stored target
 * and argument to that job's types. Kind 0 forwards a paid-event AdValue. Kind 1 builds per-app
 * launch statistics from UsageStatsManager events over a time window and posts them to the
 * presenter. Kind 2 moves recycle-bin screenshots back to their original paths and reports
 * progress and completion through the presenter's main handler. Any other kind deletes
 * desktop-mode rows for one host. Job 2's progress and completion updates reach the presenter only
 * through handler posts, so they run on that handler's looper.
 */
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.google.android.gms.ads.AdValue;

import app.servicestarter.AppUtils;
import app.servicestarter.FileSizeUtils;
import app.servicestarter.MediaStoreHelper;

import fancy.lib.recentapp.ui.presenter.RecentAppMainPresenter;
import fancy.lib.screenshotclean.model.RecycleBinScreenshot;
import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.core2.Logger;

import app.core3.AppPrefs;
import app.core3.RecycleBinDirs;

import app.math.ops.DurationFormatter;
import app.math.ops.SumIntegers;

import app.common.CollectionUtils3;

import app.browser.task.ListUpdateTask;

import billing.DeferredAction;

import app.recentapp.entry.AppLaunchRecord;

import screenshot.RecycleBinLogger;

import solrivik.RecycleBinDao;

import app.browser2.DesktopModeManager;

public final class MixedActionRunnable implements Runnable {

    public final int kind;
    public final Object argument;
    public final Object target;

    public MixedActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                JunkMessageView.AdValueListener.dispatchPaidEvent((JunkMessageView.AdValueListener) target, (AdValue) argument);
                return;
            case 1:
                RecentAppMainPresenter recentAppMainPresenter = (RecentAppMainPresenter) target;
                Pair pair = (Pair) argument;
                DurationFormatter usageHelper = recentAppMainPresenter.usageHelper;
                // pair.first is the start of the query window and pair.second is the end, both
                // passed to queryEvents in epoch milliseconds.
                long longValue = ((Long) pair.first).longValue();
                long longValue2 = ((Long) pair.second).longValue();
                Context context = usageHelper.context;
                Object systemService = context.getSystemService("usagestats");
                // If the usage-stats service is unavailable, the presenter receives this empty
                // list rather than null.
                List arrayList = Collections.EMPTY_LIST;
                if (systemService != null) {
                    HashMap hashMap = new HashMap();
                    // linkedList holds runs, where each inner list is a maximal sequence of
                    // consecutive kept events sharing one package name. hashMap maps each package
                    // to its counted launch events.
                    LinkedList linkedList = new LinkedList();
                    UsageStatsManager usageStatsManager = (UsageStatsManager) systemService;
                    UsageEvents queryEvents = usageStatsManager.queryEvents(longValue, longValue2);
                    UsageEvents.Event event = null;
                    while (queryEvents != null && queryEvents.hasNextEvent()) {
                        UsageEvents.Event event2 = new UsageEvents.Event();
                        // Events of type 23 and 11 are dropped entirely: they join no run and
                        // never become the previous event used in the launch test below.
                        if (queryEvents.getNextEvent(event2) && event2.getEventType() != 23 && event2.getEventType() != 11) {
                            if (linkedList.isEmpty() || !Objects.equals(((UsageEvents.Event) ((LinkedList) linkedList.getLast()).getLast()).getPackageName(), event2.getPackageName())) {
                                LinkedList linkedList2 = new LinkedList();
                                linkedList2.addLast(event2);
                                linkedList.addLast(linkedList2);
                            } else {
                                ((LinkedList) linkedList.getLast()).addLast(event2);
                            }
                            // An event counts as a launch only if it has type 1 and is either the
                            // first kept event or follows a kept type-2 event from a different
                            // package. For example, A type 2 then B type 1 counts B, while A type
                            // 2 then A type 1 counts nothing.
                            if ((event == null || !Objects.equals(event.getPackageName(), event2.getPackageName())) && ((event == null || event.getEventType() == 2) && event2.getEventType() == 1)) {
                                List list = (List) hashMap.get(event2.getPackageName());
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(event2);
                                hashMap.put(event2.getPackageName(), list);
                            }
                            event = event2;
                        }
                    }
                    HashMap hashMap2 = new HashMap();
                    Iterator it = linkedList.iterator();
                    while (it.hasNext()) {
                        LinkedList linkedList3 = (LinkedList) it.next();
                        // Runs of a single event are ignored; only runs of two or more consecutive
                        // events for one package are examined.
                        if (linkedList3.size() >= 2) {
                            if (CollectionUtils3.isEmpty(linkedList3)) {
                                hashMap2.merge(((UsageEvents.Event) linkedList3.getFirst()).getPackageName(), 1, new SumIntegers());
                            } else {
                                // A run adds one to its package's count only when none of its
                                // events has type 1; finding a type-1 event breaks out without
                                // counting. For example, runs [A:2, A:2] and [A:1, A:2] give A a
                                // count of 1.
                                Iterator it2 = linkedList3.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        hashMap2.merge(((UsageEvents.Event) linkedList3.getFirst()).getPackageName(), 1, new SumIntegers());
                                        break;
                                    } else if (((UsageEvents.Event) it2.next()).getEventType() == 1) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    // One record is built per package with at least one counted launch, so
                    // packages seen only in runs are not reported. The second count defaults to 0
                    // when hashMap2 has no entry for the package.
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        String str = (String) entry.getKey();
                        int size = ((List) entry.getValue()).size();
                        int intValue = hashMap2.containsKey(str) ? ((Integer) hashMap2.get(str)).intValue() : 0;
                        String appLabel = AppUtils.getAppLabel(context, str);
                        arrayList2.add(new AppLaunchRecord(appLabel, str, size, intValue));
                    }
                    ArrayList arrayList3 = new ArrayList();
                    // Records whose package the helper reports as ignored are dropped before
                    // posting.
                    if (CollectionUtils3.isNotEmpty(arrayList2)) {
                        Iterator it3 = arrayList2.iterator();
                        while (it3.hasNext()) {
                            AppLaunchRecord appLaunchRecord = (AppLaunchRecord) it3.next();
                            if (!usageHelper.isIgnoredPackage(appLaunchRecord.packageName)) {
                                arrayList3.add(appLaunchRecord);
                            }
                        }
                    }
                    arrayList = arrayList3;
                }
                recentAppMainPresenter.launchItems.postValue(arrayList);
                return;
            case 2:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) target;
                ArrayList arrayList4 = (ArrayList) argument;
                Handler handler = screenshotRecycleBinPresenter.mainHandler;
                RecycleBinLogger recycleBinLogger = screenshotRecycleBinPresenter.screenshotRepo;
                Logger logger = RecycleBinLogger.logger;
                RecycleBinDao recycleBinDao = recycleBinLogger.repository;
                Context context2 = recycleBinLogger.context;
                int size2 = arrayList4.size();
                // Holds paths waiting for a media scan, with capacity sized to the 100-path batch.
                ArrayList arrayList5 = new ArrayList(100);
                Iterator it4 = arrayList4.iterator();
                // i3 counts processed screenshots, whether or not they succeed. j sums the bytes
                // of files moved back and is later used to reduce the saved-space figure.
                int i3 = 0;
                long j = 0;
                while (it4.hasNext()) {
                    RecycleBinScreenshot recycleBinScreenshot = (RecycleBinScreenshot) it4.next();
                    String str2 = recycleBinScreenshot.title;
                    String str3 = recycleBinScreenshot.path;
                    Logger logger2 = RecycleBinDirs.log;
                    // The recycled copy is stored in the screenshots recycle directory under the
                    // screenshot's title; its original location is path.
                    File file = new File(RecycleBinDirs.getScreenshotsDir(context2), str2);
                    boolean delete = false;
                    // If the recycled file is already gone, only the database row is removed, with
                    // no bytes counted and nothing scanned.
                    if (!file.exists()) {
                        delete = recycleBinDao.deleteScreenshot(recycleBinScreenshot);
                    } else {
                        File file2 = new File(str3);
                        // When the rename fails, the row is kept, delete stays false, and the
                        // failure is logged below.
                        if (file.renameTo(file2)) {
                            delete = recycleBinDao.deleteScreenshot(recycleBinScreenshot);
                            // The size is read from the restored location, after the move.
                            j += FileSizeUtils.getSize(file2);
                            arrayList5.add(file2.getAbsolutePath());
                            // Scan restored files in batches of 100
                            if (arrayList5.size() >= 100) {
                                MediaStoreHelper.scanFiles(context2, arrayList5);
                                arrayList5.clear();
                            }
                        }
                    }
                    // A failure is logged both when the rename fails and when the DAO reports that
                    // the row was not deleted.
                    if (!delete) {
                        StringBuilder sb = new StringBuilder("Fail to restore recycle bin file, path: ");
                        sb.append(file.getAbsolutePath());
                        sb.append(", originalPath: ");
                        sb.append(str3);
                        logger.log(sb.toString());
                    }
                    // Progress is posted for every item with the total and the zero-based index of
                    // the item just handled, for example 0 of 3, then 1 of 3, then 2 of 3.
                    handler.post(new ListUpdateTask(screenshotRecycleBinPresenter, Integer.valueOf(size2), Integer.valueOf(i3), 1));
                    i3++;
                }
                // Scans the final partial batch: with 250 restored files, the loop scans 100 twice
                // and this step scans the remaining 50.
                if (!arrayList5.isEmpty()) {
                    MediaStoreHelper.scanFiles(context2, arrayList5);
                    arrayList5.clear();
                    logger.log("MediaStoreHelper scan");
                }
                // Restored bytes are subtracted from the stored saved-space total by passing their
                // negative value.
                AppPrefs.addSavedSpace(context2, -j);
                // Completion is posted with i3, which by now equals the number of screenshots in
                // the input list.
                handler.post(new DeferredAction(screenshotRecycleBinPresenter, i3, 1));
                return;
            default:
                DesktopModeManager desktopModeManager = (DesktopModeManager) target;
                // Removes every desktop_mode row whose host column equals the String argument; a
                // non-String argument fails the cast.
                desktopModeManager.settingsStore.dbHelper.getWritableDatabase().delete("desktop_mode", "host=?", new String[]{(String) argument});
                return;
        }
    }
}
