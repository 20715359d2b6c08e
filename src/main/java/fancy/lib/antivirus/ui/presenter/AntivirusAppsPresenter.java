/*
 * Presenter that checks one app. showSearchKeyword takes a package name and either reports the app
 * as uninstalled or starts a background single-app scan. showSearchHint adds a package to the
 * ignore table along with the current time. The scan task is held until onDetach, which unhooks
 * its callback and cancels it.
 */
package fancy.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import antivirus.AntivirusReportManager;
import antivirus.task.SingleAppScanTask;

import app.core2.Logger;
import app.core2.TaskExecutor;
import app.scan.view2.ScanResultView;
import app.scan.view2.TextSearchView;
import antivirus2.AntivirusIgnoreDataSource;
import app.servicestarter.AppUtils;

import presenter.BasePresenter;

/**
 * 单个应用病毒扫描的 Presenter。
 */
public class AntivirusAppsPresenter extends BasePresenter<ScanResultView> implements TextSearchView
{
    public static final Logger LOG = Logger.forClass(AntivirusAppsPresenter.class);

    /**
     * 主线程的 {@link Handler} 实例。
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 接收扫描结果的回调。
     */
    public final ScanTaskListener resultCallback = new ScanTaskListener();

    /**
     * 扫描单个应用的异步任务。
     */
    public SingleAppScanTask scanTask;

    @Override
    public final void onDetach()
    {
        if (scanTask != null)
        {
            // The callback is cleared before cancel(true), so the task no longer holds this
            // presenter's listener.
            scanTask.presenterCallback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public final void showSearchKeyword(String keyword)
    {
        ScanResultView resultView = view;
        if (resultView == null)
        {
            return;
        }
        // The keyword is treated as a package name. When that package is not installed, the view
        // is told and no task is created.
        if (!AppUtils.isPackageInstalled(resultView.getContext(), keyword))
        {
            resultView.showAppUninstalled();
            return;
        }
        // Only the latest task is kept, so a second search replaces the reference and onDetach
        // cancels only the newer task.
        scanTask = new SingleAppScanTask(resultView.getContext(), keyword);
        // 设置异步任务回调。
        scanTask.presenterCallback = resultCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public final void showSearchHint(String hint)
    {
        ScanResultView resultView = view;
        if (resultView == null)
        {
            return;
        }
        // mark package name as ignored list.
        AntivirusIgnoreDataSource ignoreListDao = AntivirusReportManager.getInstance(resultView.getContext()).database;
        ContentValues values = new ContentValues();
        values.put("package_name", hint);
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        // SQLiteDatabase.insert returns -1 on a database error instead of throwing, and
        // onVirusIgnored is called either way.
        ignoreListDao.dbHelper.getWritableDatabase().insert("antivirus_ignore_app", null, values);
        resultView.onVirusIgnored();
    }

    public final class ScanTaskListener
    {
        public final AntivirusAppsPresenter presenter = AntivirusAppsPresenter.this;
        public long startTime;
    }
}
