/*
 * Presenter for per-app settings: it writes toggled intercept_type values straight to the
 * notification_clean_config table and loads the package list off the main thread for the bound
 * SettingView. onBindView must run before loadSettings, because it creates the CompositeDisposable
 * that loadSettings adds its observer to and onDestroy clears.
 */
package fancy.lib.telsara.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;

import reactive.android.MainThreadSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import log.Logger;

import mvp.BasePresenter;

import mvpview.MvpView;

import notificationapps.LoadPackagesCallable;
import notificationapps.NotificationAppsController;

import notificationconfig.AppConfig;

import notificationdb.NotificationCleanDbHelper;

import notificationsettingcontract.SettingPresenter;
import notificationsettingcontract.SettingView;

import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class TelsaRaSettingPresenter extends BasePresenter implements SettingPresenter {
    public static final Logger logger = Logger.createLogger(TelsaRaSettingPresenter.class);
    public CompositeDisposable disposables;

    @Override
    public final void onDestroy() {
        // Drop all pending subscriptions while keeping the container usable
        CompositeDisposable disposables = this.disposables;
        // Disposing the observer added by loadSettings stops a late result from reaching
        // showSettings.
        disposables.clear();
    }

    @Override
    public final void onBindView(final MvpView mvpView) {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void toggleIntercept(final AppConfig config) {
        SettingView settingView = (SettingView) view;
        if (settingView == null) {
            return;
        }
        // Flips between 0 and 1, and any value other than 0 becomes 0. The field changes before
        // the write, so it stays flipped even if no row matches package_name and the update
        // returns 0.
        config.interceptType = config.interceptType == 0 ? 1 : 0;
        final Context context = settingView.getContext();
        final SQLiteOpenHelper dbHelper = NotificationCleanDbHelper.getInstance(context);
        context.getApplicationContext();
        ContentValues contentValues = new ContentValues();
        contentValues.put("intercept_type", config.interceptType);
        // The update runs synchronously on the calling thread; n is the number of rows matched by
        // package name.
        final int n = dbHelper.getWritableDatabase().update("notification_clean_config", contentValues, "package_name=?", new String[]{config.packageName});
        if (n > 0) {
            TelsaRaSettingPresenter.logger.debug("=> update Config success");
        } else {
            TelsaRaSettingPresenter.logger.debug("=> update Config failed");
        }
    }

    @Override
    public final void loadSettings(final PackageManager packageManager) {
        final SettingView settingView = (SettingView) view;
        if (settingView == null) {
            return;
        }
        settingView.showLoadingStart();
        TelsaRaSettingPresenter.logger.debug("=> load Settings");
        final Context context = settingView.getContext();
        NotificationAppsController.logger.debug("==> getPackagesList");
        // LoadPackagesCallable runs on the io scheduler, and its result is delivered on the main
        // thread, where the view may be touched.
        final Observable observable = new ObservableFromCallable<>(new LoadPackagesCallable(context, packageManager)).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread());
        final DisposableObserver observer = new DisposableObserver() {
            @Override
            public final void onNext(final Object o) {
                final List list = (List) o;
                // The view is read again here because it may have been unbound while loading; a
                // null view drops the result.
                final SettingView settingView = (SettingView) TelsaRaSettingPresenter.this.view;
                if (settingView != null) {
                    TelsaRaSettingPresenter.logger.debug("=> load Settings complete");
                    settingView.showSettings(list);
                }
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(final Throwable t) {
                // Errors are only logged; showSettings is not called.
                TelsaRaSettingPresenter.logger.error("=> load error, e: ", t);
            }
        };
        observable.subscribe(observer);
        this.disposables.add(observer);
    }
}
