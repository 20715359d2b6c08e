/*
 * Loads the newest break-in reports to show after an unlock, and marks every report as seen when
 * the screen stops. onStart builds an RxJava pipeline that queries the report table on the io
 * scheduler, turns rows into alert items with app labels, and delivers at most one AlertData to
 * the view on the main thread. onStop disposes that pipeline and, on a separate thread, resets the
 * new flag on all rows. The database handle comes from onViewAttached, which must run before
 * onStart.
 */
package fancy.lib.applock.ui.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import applock.data.BreakInReportDao;

import app.servicestarter.AppUtils;

import lockmodel.BreakInAlertItem;

import applock.adapter.BreakInAlertsAfterUnlockAdapter;

import antivirus.view.AppDetailView;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils2;

import app.lock.BreakInReportManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import reactive.android.MainThreadSchedulers;

import presenter.BasePresenter;

import presenter2.MvpView;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter {
    /**
     * Observer of the current load, kept so onStop can dispose it.
     */
    public LambdaObserver loadDisposable;
    public BreakInReportManager database;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        AppDetailView alertsView = (AppDetailView) mvpView;
        database = BreakInReportManager.getInstance(alertsView.getContext());
    }

    @Override
    public final void onStart() {
        ObservableOnSubscribe source = new ObservableOnSubscribe<BreakInAlertsAfterUnlockAdapter.AlertData>() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                // Stays null unless a view is attached and at least one report is read.
                BreakInAlertsAfterUnlockAdapter.AlertData data = null;

                // The view is read on the io thread; if it is already gone, nothing is queried.
                AppDetailView alertsView = (AppDetailView) BreakInAlertsAfterUnlockPresenter.this.view;
                if (alertsView != null) {
                    BreakInReportDao reportDao = database.reportDatabase;
                    List<BreakInReportDao.BreakInReport> reports = new ArrayList<>();
                    SQLiteDatabase readableDatabase = reportDao.dbHelper.getReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // One row more than is shown, to tell whether more reports exist
                        cursor = readableDatabase.query("break_in_report", null, null, null,
                                null, null, "timestamp DESC", "11");
                        if (cursor != null) {
                            // All column indexes are resolved before any row is read. A missing
                            // column throws IllegalArgumentException, which is logged below and
                            // leaves reports empty, so nothing is emitted.
                            int idIndex = cursor.getColumnIndexOrThrow("_id");
                            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
                            int photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
                            int lockingTypeIndex = cursor.getColumnIndexOrThrow("locking_type");
                            int wronglyAttemptCodeIndex = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
                            int isNewIndex = cursor.getColumnIndexOrThrow("is_new");
                            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
                            if (cursor.moveToFirst()) {
                                do {
                                    BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
                                    cursor.getInt(idIndex);
                                    report.timestamp = cursor.getLong(timestampIndex);
                                    report.photoPath = cursor.getString(photoPathIndex);
                                    report.lockingType = cursor.getInt(lockingTypeIndex);
                                    report.wrongAttemptCode = cursor.getString(wronglyAttemptCodeIndex);
                                    cursor.getInt(isNewIndex);
                                    report.packageName = cursor.getString(packageNameIndex);
                                    reports.add(report);
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        BreakInReportDao.LOG.error(e.getMessage(), null);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // With no reports or no view, data stays null and nothing is emitted.
                    if (!CollectionUtils2.isEmpty(reports)) {
                        data = new BreakInAlertsAfterUnlockAdapter.AlertData();
                        List<BreakInReportDao.BreakInReport> actualReports = reports;
                        // For example, 15 stored reports give 11 rows, so the first 10 are kept
                        // and hasMore is set. Exactly 10 rows keeps all of them and leaves hasMore
                        // at its default.
                        if (reports.size() > 10) {
                            actualReports = reports.subList(0, 10);
                            data.hasMore = true;
                        }

                        ArrayList<BreakInAlertItem> items = new ArrayList<>();
                        for (BreakInReportDao.BreakInReport report : actualReports) {
                            // App labels are looked up for each report with the view's context,
                            // still on the io thread.
                            String appLabel = AppUtils.getAppLabel(alertsView.getContext(), report.packageName);
                            BreakInAlertItem alertItem = new BreakInAlertItem();
                            alertItem.timestamp = report.timestamp;
                            alertItem.photoPath = report.photoPath;
                            alertItem.packageName = report.packageName;
                            alertItem.appLabel = appLabel;
                            items.add(alertItem);
                        }
                        data.alerts = items;
                    }
                }

                if (data != null) {
                    emitter.onNext(data);
                }
                // The stream completes in every case, so an empty result ends without any onNext.
                emitter.onComplete();
            }
        };
        ObservableCreate observable = new ObservableCreate<>(source);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The query and label lookups run on the io scheduler; onNext is delivered on the main
        // thread.
        Observable subscribe = new ObservableSubscribeOn<>(observable, scheduler).observeOn(MainThreadSchedulers.mainThread());
        Consumer onNext = new Consumer() {
            @Override
            public final void accept(Object data) throws Exception {
                BreakInAlertsAfterUnlockAdapter.AlertData alertData = (BreakInAlertsAfterUnlockAdapter.AlertData) data;
                // The view can detach between emission and delivery, so it is checked again here.
                AppDetailView alertsView = (AppDetailView) BreakInAlertsAfterUnlockPresenter.this.view;
                if (alertsView == null) {
                    return;
                }
                alertsView.showAppDetail(alertData);
            }
        };
        // Only onNext is supplied; ON_ERROR_MISSING sends any error to RxJava's global error
        // handler.
        LambdaObserver consumer = new LambdaObserver<>(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe.subscribe(consumer);
        loadDisposable = consumer;
    }

    @Override
    public final void onStop() {
        LambdaObserver disposable = loadDisposable;
        // The field is cleared only when there was a live subscription to dispose.
        if (disposable != null && !disposable.isDisposed()) {
            DisposableHelper.dispose(loadDisposable);
            loadDisposable = null;
        }

        // Runs on every stop, even if the load never emitted, and sets is_new to 0 on all rows.
        // The write runs off the main thread and is not awaited.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                SQLiteDatabase writableDatabase = database.reportDatabase.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_new", 0);
                writableDatabase.update("break_in_report", values, null, null);
            }
        }).start();
    }
}
