/*
 * Coordinates the background work of the disguise-lock screen. On start it either runs a one-time
 * initialization stream, when the "is_disguise_lock_inited" preference is unset, or launches
 * FilterInstalledAppsTask, whose result goes through a DisguisePresenterHolder. onCleanFinished
 * and showCleanProgress each build another stream on the computation scheduler, observed on the
 * main thread, and first dispose any earlier stream of the same kind. Per-entry work runs on plain
 * threads. onStop tears down the task and the init stream; onDetach tears down the other streams
 * and the handler's posts.
 */
package fancy.lib.applock.ui.presenter;

import ag.u_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.applovin.impl.mediation.k0_2;
import com.ironsource.qk_2;

import df.r_2;

import lockmodel.AppLockEntry;

import io.bidmachine.j1_2;
import io.bidmachine.k1_2;
import io.bidmachine.l1_2;
import io.bidmachine.m1_2;
import io.bidmachine.n1_2;

import antivirus.view.CleanResultView;
import antivirus.view.JunkListView;

import jj.m_2;

import app.core2.Logger;
import app.core2.TaskExecutor;

import app.breakin.DisguisePresenterHolder;

import app.lock.AppLockManager;

import app.applock.task.FilterInstalledAppsTask;

import java.util.Objects;

import reactive.android.MainThreadSchedulers;

import presenter.BasePresenter;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import presenter2.MvpView;

public class DisguiseLockPresenter extends BasePresenter implements CleanResultView {
    public static final Logger LOG = Logger.getLogger(DisguiseLockPresenter.class);
    /**
     * Receives the filter task's result. onStop drops it, and onStart recreates it when it is
     * missing.
     */
    public DisguisePresenterHolder resultListener;
    public AppLockManager database;
    public FilterInstalledAppsTask loadTask;
    /**
     * Created in onViewAttached; onDetach removes everything posted to it.
     */
    public Handler handler;
    /**
     * One disposable per stream, so restarting a stream disposes only its own predecessor.
     */
    public LambdaObserver unlockDisposable;
    public LambdaObserver lockDisposable;
    public LambdaObserver initDisposable;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        JunkListView view = (JunkListView) mvpView;
        this.handler = new Handler();
        this.database = AppLockManager.getInstance(view.getContext());
        this.resultListener = new DisguisePresenterHolder(this);
    }

    @Override
    public final void onStart() {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", 0);
        // Missing preferences count as not initialized, so the init stream runs.
        if (!(preferences == null ? false : preferences.getBoolean("is_disguise_lock_inited", false))) {
            k1_2 source = new k1_2(this);
            ObservableCreate observable = new ObservableCreate<>(source);
            qk_2 operator = new qk_2(this);
            ObservableMap operatorObservable = new ObservableMap<>(observable, operator);
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(scheduler, "scheduler is null");
            Observable subscribe = new ObservableSubscribeOn<>(operatorObservable, scheduler).observeOn(MainThreadSchedulers.mainThread());
            com.applovin.impl.sdk.nativeAd.e_2 onNext = new com.applovin.impl.sdk.nativeAd.e_2(this);
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            LambdaObserver consumer = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            subscribe.subscribe(consumer);
            // Kept so onStop can dispose it; the filter task is not started on this path.
            this.initDisposable = consumer;
            return;
        }

        Context context = view.getContext();
        FilterInstalledAppsTask task = new FilterInstalledAppsTask();
        task.context = context.getApplicationContext();
        task.manager = AppLockManager.getInstance(task.context);
        this.loadTask = task;
        // resultListener is null after an earlier onStop, so it is rebuilt before the task starts.
        if (this.resultListener == null) {
            this.resultListener = new DisguisePresenterHolder(this);
        }
        task.listener = this.resultListener;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onStop() {
        FilterInstalledAppsTask task = this.loadTask;
        if (task != null) {
            task.listener = null;
            task.cancel(true);
            this.loadTask = null;
            // The listener is dropped together with the task and is recreated on the next
            // start.
            this.resultListener = null;
        }
        // The init stream is disposed on stop, but the lock and unlock streams stay alive until
        // onDetach.
        LambdaObserver disposable = this.initDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            DisposableHelper.dispose(this.initDisposable);
        }
    }

    @Override
    public final void onDetach() {
        LambdaObserver unlock = this.unlockDisposable;
        if (unlock != null && !unlock.isDisposed()) {
            DisposableHelper.dispose(this.unlockDisposable);
        }

        LambdaObserver lock = this.lockDisposable;
        if (lock != null && !lock.isDisposed()) {
            DisposableHelper.dispose(this.lockDisposable);
        }

        // Relies on the handler created in onViewAttached.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void showCleanedItem(AppLockEntry entry) {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        // The entry's work runs on a new thread; nothing starts when no view is attached.
        new Thread(new m_2(this, entry, 1)).start();
    }

    @Override
    public final void onCleanFinished() {
        // A repeated call replaces the running stream instead of running two side by side.
        LambdaObserver disposable = this.unlockDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            DisposableHelper.dispose(this.unlockDisposable);
        }

        n1_2 source = new n1_2(this);
        ObservableCreate observable = new ObservableCreate<>(source);
        r_2 operator = new r_2(this);
        ObservableMap operatorObservable = new ObservableMap<>(observable, operator);
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Observable subscribe = new ObservableSubscribeOn<>(operatorObservable, scheduler).observeOn(MainThreadSchedulers.mainThread());
        j1_2 onNext = new j1_2(this);
        LambdaObserver consumer = new LambdaObserver<>(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe.subscribe(consumer);
        this.unlockDisposable = consumer;
    }

    @Override
    public final void showCleanProgress() {
        // As in onCleanFinished, any running stream of this kind is disposed before a new one
        // starts.
        LambdaObserver disposable = this.lockDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            DisposableHelper.dispose(this.lockDisposable);
        }

        l1_2 source = new l1_2(this);
        ObservableCreate observable = new ObservableCreate<>(source);
        u_2 operator = new u_2(this);
        ObservableMap operatorObservable = new ObservableMap<>(observable, operator);
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Observable subscribe = new ObservableSubscribeOn<>(operatorObservable, scheduler).observeOn(MainThreadSchedulers.mainThread());
        m1_2 onNext = new m1_2(this);
        LambdaObserver consumer = new LambdaObserver<>(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe.subscribe(consumer);
        this.lockDisposable = consumer;
    }

    @Override
    public final void removeCleanedItem(AppLockEntry entry) {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        // As in showCleanedItem, the entry is handed to a new thread only when a view is attached.
        new Thread(new k0_2(1, this, entry)).start();
    }
}
