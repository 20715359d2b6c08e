package fancy.lib.applock.ui.presenter;

import ag.u_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import c20.e_2;
import c20.g_2;

import com.applovin.impl.mediation.k0_2;
import com.ironsource.qk_2;

import df.r_2;

import er.AppLockEntry;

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

import x.j_2;

import presenter.BasePresenter;

import y10.b_2;

import presenter2.MvpView;

/**
 * Disguise-lock screen; the first start runs a one-time initialisation, later starts filter
 * installed apps.
 */
public class DisguiseLockPresenter extends BasePresenter implements JunkListView {
    public static final Logger LOG = Logger.getLogger(DisguiseLockPresenter.class);
    public DisguisePresenterHolder resultListener;
    public AppLockManager database;
    public FilterInstalledAppsTask loadTask;
    public Handler handler;
    public b20.c_2 unlockDisposable;
    public b20.c_2 lockDisposable;
    public b20.c_2 initDisposable;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        CleanResultView realtimeView = (CleanResultView) mvpView;
        this.handler = new Handler();
        this.database = AppLockManager.getInstance(realtimeView.getContext());
        this.resultListener = new DisguisePresenterHolder(this);
    }

    @Override
    public final void onStart() {
        CleanResultView view = (CleanResultView) this.view;
        if (view == null) {
            return;
        }

        SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", 0);
        // Until "is_disguise_lock_inited" is true, the app-filter task is not started on this
        // path.
        if (!(preferences == null ? false : preferences.getBoolean("is_disguise_lock_inited", false))) {
            k1_2 source = new k1_2(this);
            c20.b_2 observable = new c20.b_2<>(source);
            qk_2 operator = new qk_2(this);
            e_2 operatorObservable = new e_2<>(observable, operator);
            t10.f_2 scheduler = i20.a_2.b;
            j_2.b(scheduler, "scheduler is null");
            t10.b_2 subscribe = new g_2<>(operatorObservable, scheduler).d(u10.a_2.a());
            com.applovin.impl.sdk.nativeAd.e_2 onNext = new com.applovin.impl.sdk.nativeAd.e_2(this);
            z10.a_2.d_2 onError = z10.a_2.d;
            b20.c_2 consumer = new b20.c_2<>(onNext, onError);
            subscribe.a(consumer);
            this.initDisposable = consumer;
            return;
        }

        Context context = view.getContext();
        FilterInstalledAppsTask task = new FilterInstalledAppsTask();
        task.context = context.getApplicationContext();
        task.manager = AppLockManager.getInstance(task.context);
        this.loadTask = task;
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
            // The listener is dropped together with the task and is recreated only on the next
            // attach.
            this.resultListener = null;
        }
        b20.c_2 disposable = this.initDisposable;
        if (disposable != null && !disposable.e()) {
            b_2.b(this.initDisposable);
        }
    }

    @Override
    public final void onDetach() {
        b20.c_2 unlock = this.unlockDisposable;
        if (unlock != null && !unlock.e()) {
            b_2.b(this.unlockDisposable);
        }

        b20.c_2 lock = this.lockDisposable;
        if (lock != null && !lock.e()) {
            b_2.b(this.lockDisposable);
        }

        // handler is set in onViewAttached, so onDetach assumes an earlier attach.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void showCleanedItem(AppLockEntry entry) {
        CleanResultView view = (CleanResultView) this.view;
        if (view == null) {
            return;
        }

        new Thread(new m_2(this, entry, 1)).start();
    }

    @Override
    public final void onCleanFinished() {
        b20.c_2 disposable = this.unlockDisposable;
        // A still running unlock request is disposed so only the newest one reports back.
        if (disposable != null && !disposable.e()) {
            b_2.b(this.unlockDisposable);
        }

        n1_2 source = new n1_2(this);
        c20.b_2 observable = new c20.b_2<>(source);
        r_2 operator = new r_2(this);
        e_2 operatorObservable = new e_2<>(observable, operator);
        t10.f_2 scheduler = i20.a_2.b;
        j_2.b(scheduler, "scheduler is null");
        t10.b_2 subscribe = new g_2<>(operatorObservable, scheduler).d(u10.a_2.a());
        j1_2 onNext = new j1_2(this);
        b20.c_2 consumer = new b20.c_2<>(onNext, z10.a_2.d);
        subscribe.a(consumer);
        this.unlockDisposable = consumer;
    }

    @Override
    public final void showCleanProgress() {
        b20.c_2 disposable = this.lockDisposable;
        // Same as for unlock: an earlier lock request is disposed before a new one starts.
        if (disposable != null && !disposable.e()) {
            b_2.b(this.lockDisposable);
        }

        l1_2 source = new l1_2(this);
        c20.b_2 observable = new c20.b_2<>(source);
        u_2 operator = new u_2(this);
        e_2 operatorObservable = new e_2<>(observable, operator);
        t10.f_2 scheduler = i20.a_2.b;
        j_2.b(scheduler, "scheduler is null");
        t10.b_2 subscribe = new g_2<>(operatorObservable, scheduler).d(u10.a_2.a());
        m1_2 onNext = new m1_2(this);
        b20.c_2 consumer = new b20.c_2<>(onNext, z10.a_2.d);
        subscribe.a(consumer);
        this.lockDisposable = consumer;
    }

    @Override
    public final void removeCleanedItem(AppLockEntry entry) {
        CleanResultView view = (CleanResultView) this.view;
        if (view == null) {
            return;
        }

        new Thread(new k0_2(1, this, entry)).start();
    }
}
