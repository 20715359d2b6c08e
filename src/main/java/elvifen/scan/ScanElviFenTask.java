/*
 * Scans for large files in doWork, paging through BigFileFinder.findElviFen until it reports no
 * more results, and collects each hit into one list through FoundFileCollector. sizeLevel and
 * timeLevel pick the two limits passed to the finder. onTaskStart and onResult forward the start
 * and the sorted result list to the presenter's view, skipping both when callback or the view is
 * null. context, callback and the two levels are public fields the task reads.
 */
package elvifen.scan;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core2.Logger;

import app.core3.ScanResult2;

import app.task.TrackedAsyncTask;

import bigfilesui.ScanElviFenView;

import fancy.lib.elvifen.ui.presenter.ScanElviFenPresenter;

import filefinder.BigFileFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanElviFenTask extends TrackedAsyncTask {

    public static final Logger LOG = Logger.forClass(ScanElviFenTask.class);
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public ScanElviFenPresenter.FindListener callback;
    public BigFileFinder scanner;
    public int sizeLevel;
    public int timeLevel;

    @Override
    public final void onResult(Object obj) {
        List files = (List) obj;
        ScanElviFenPresenter.FindListener callback = ScanElviFenTask.this.callback;
        if (callback != null) {
            ScanElviFenPresenter.LOG.debug("==> onFindElviFenComplete");
            ScanElviFenView view = (ScanElviFenView) callback.presenter.view;
            if (view != null) {
                // Sorts in place by FileInfo's natural order before handing the list to the view.
                Collections.sort(files);
                view.showScanComplete(files);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        ScanElviFenPresenter.FindListener callback = ScanElviFenTask.this.callback;
        if (callback != null) {
            ScanElviFenPresenter.LOG.debug("==> onFindElviFenStart");
            ScanElviFenView view = (ScanElviFenView) callback.presenter.view;
            if (view != null) {
                view.showScanStart();
            }
        }
    }

    @Override
    public final Object doWork(Object[] objArr) {
        ArrayList arrayList = new ArrayList();
        Context context = ScanElviFenTask.this.context;
        int sizeLevel = ScanElviFenTask.this.sizeLevel;
        int timeLevel = ScanElviFenTask.this.timeLevel;
        // j receives the time limit from the second switch. Example: level 1 gives 604800000,
        // which is 7 * 24 * 3600 * 1000; level 0 keeps 0 and a level outside 0 to 5 gives -1.
        long j = 0;
        // Map the selected size level to a byte threshold.
        long fileSizeLowerBound;
        // Example: level 1 gives 52428800, which is 50 * 1024 * 1024; any level outside 0 to 4
        // gives 0.
        switch (sizeLevel) {
            case 0:
                fileSizeLowerBound = 10485760;
                break;
            case 1:
                fileSizeLowerBound = 52428800;
                break;
            case 2:
                fileSizeLowerBound = 104857600;
                break;
            case 3:
                fileSizeLowerBound = 524288000;
                break;
            case 4:
                fileSizeLowerBound = 1073741824;
                break;
            default:
                fileSizeLowerBound = 0;
                break;
        }
        // Map the selected time level to a duration in milliseconds.
        switch (timeLevel) {
            case 0:
                j = 0;
                break;
            case 1:
                j = 604800000;
                break;
            case 2:
                j = 1814400000;
                break;
            case 3:
                j = 7257600000L;
                break;
            case 4:
                j = 14515200000L;
                break;
            case 5:
                j = 31449600000L;
                break;
            default:
                j = -1;
                break;
        }
        // The collector appends into arrayList, so every page's hits end up in the list returned
        // below.
        FoundFileCollector foundFileCollector = new FoundFileCollector(arrayList);
        Context applicationContext = context.getApplicationContext();
        ScanResult2 result2 = BigFileFinder.findElviFen(applicationContext, fileSizeLowerBound, j, 0, foundFileCollector);
        // The first call starts from 0; each further call resumes from the previous page's lastId
        // and is repeated while hasMore is true.
        while (result2.hasMore) {
            result2 = BigFileFinder.findElviFen(
                    context,
                    fileSizeLowerBound,
                    j,
                    result2.lastId,
                    foundFileCollector
            );
        }
        return arrayList;
    }
}
