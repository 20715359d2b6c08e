/*
 * Runs the recycle-bin screen. It loads the recycled-file list through an Rx pipeline and runs
 * restore and delete jobs as background tasks. onBindView builds the pipeline, and each
 * loadRecycledFiles call pushes a request into it. recoveryFile and deletePhotos each cancel any
 * running task of their kind, attach a callback object and hand the new task to TaskExecutor. The
 * callbacks drive the progress dialogs and call loadRecycledFiles when a job ends, so the list
 * reloads after every restore or delete. onDetach cancels both tasks and disposes the pipeline, so
 * loading only works between bind and detach.
 */
package fancy.lib.melmerel.ui.presenter;

import android.content.Context;


import com.applovin.impl.sdk.g0_2;
import com.ironsource.yj_2;

import base.LoadRequest;

import contract.IFileRecycleBinPresenter;
import contract.IFileRecycleBinView;

import app.core2.Logger;
import app.core2.TaskExecutor;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.HashSet;

import reactive.android.MainThreadSchedulers;

import manager.RecycleBinManager;

import presenter2.MvpView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import presenter.BasePresenter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kz.EmptyRecycleBinTask;
import kz.RestoreRecycledFilesTask;

public class FileRecycleBinPresenter extends BasePresenter
        implements IFileRecycleBinPresenter {
    public static final Logger logger = Logger.create(FileRecycleBinPresenter.class);

    /**
     * A PublishSubject does not replay, so a load request sent before onBindView subscribes, or
     * after onDetach disposes, is dropped.
     */
    public final PublishSubject<Object> subject = PublishSubject.create();
    /**
     * Kept only so onDetach can dispose the pipeline built in onBindView.
     */
    public LambdaObserver subscription;
    public EmptyRecycleBinTask cleanTask;
    public RestoreRecycledFilesTask scanTask;
    public RecycleBinManager recycleBinManager;

    public final CleanCallback cleanCallback = new CleanCallback();

    public final RestoreCallback scanCallback = new RestoreCallback();

    @Override
    public final void onBindView(MvpView mvpView) {
        IFileRecycleBinView view = (IFileRecycleBinView) mvpView;
        // A fresh manager is created on every bind, from the bound view's context.
        recycleBinManager = new RecycleBinManager(view.getContext());

        // Each load request is mapped on the io scheduler and its result is delivered on the main thread
        Observable ioStream = subject.observeOn(Schedulers.io());
        yj_2 mapper = new yj_2(this);
        Observable loadStream = new ObservableMap<>(ioStream, mapper).observeOn(MainThreadSchedulers.mainThread());
        g0_2 onNext = new g0_2(this, 3);
        yj_2 onError = new yj_2(logger);
        // Completion and subscription are given no-op handlers, so only the next and error
        // handlers do any work.
        LambdaObserver observer = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        loadStream.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void onDetach() {
        if (cleanTask != null) {
            cleanTask.cancel(true);
            // Clearing presenterCallback after the cancel removes the task's only route back to
            // this presenter and its view.
            cleanTask.presenterCallback = null;
            cleanTask = null;
        }
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask.presenterCallback = null;
            scanTask = null;
        }

        // The isDisposed check keeps an already-disposed subscription from being disposed again,
        // and nulling it makes a second onDetach a no-op.
        if (subscription != null && !subscription.isDisposed()) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }
    }

    @Override
    public final void loadRecycledFiles() {
        // The same shared request object is sent every time; only the emission itself triggers a
        // reload.
        subject.onNext(LoadRequest.INSTANCE);
    }

    @Override
    public final void recoveryFile(HashSet set) {
        // A new restore supersedes a running one: the old task is cancelled and detached so its
        // progress cannot reach the dialog of the new one.
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask.presenterCallback = null;
        }
        IFileRecycleBinView view = (IFileRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        RestoreRecycledFilesTask task = new RestoreRecycledFilesTask();
        // The counters start at zero for every run, and the task gets its own manager plus the
        // application context, which is not bound to the screen's lifetime.
        task.restoredCount = 0;
        task.failedCount = 0;
        task.restoredSize = 0L;
        task.files = set;
        task.database = new RecycleBinManager(context);
        task.context = context.getApplicationContext();
        scanTask = task;
        task.presenterCallback = scanCallback;
        // The task takes no parameters, hence the empty Void array.
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void deletePhotos(HashSet set) {
        // Same replacement rule as restore: any running delete is cancelled and cut off from
        // cleanCallback before the new one starts.
        if (cleanTask != null) {
            cleanTask.cancel(true);
            cleanTask.presenterCallback = null;
        }
        IFileRecycleBinView view = (IFileRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        EmptyRecycleBinTask task = new EmptyRecycleBinTask();
        task.deletedCount = 0;
        task.failedCount = 0;
        task.files = set;
        task.database = new RecycleBinManager(context);
        cleanTask = task;
        task.presenterCallback = cleanCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Handed to the delete task; drives the delete progress dialog and reloads the bin at the end.
     */
    public final class CleanCallback {
        public final void onDeleteStart(int count, String taskId) {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.showDeleteProgressDialog(count, taskId);
            }
        }

        /**
         * The total is dropped; the dialog only receives the done count, which it compares with
         * the count given at start.
         */
        public final void onDeleteProgressUpdated(int total, int done) {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.updateDeleteProgress(done);
            }
        }

        public final void onDeleteComplete() {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.hideDeleteProgressDialog();
            }
            // The reload runs even without a view, because it only pushes a request into the
            // subject.
            loadRecycledFiles();
        }
    }

    /**
     * Handed to the restore task; drives the restore progress dialog and reloads the bin at the
     * end.
     */
    public final class RestoreCallback {
        public final void onRestoreStart(int count, String taskId) {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.showRestoreProgressDialog(count, taskId);
            }
        }

        /**
         * As with deletion, only the done count reaches the view.
         */
        public final void onRestoreProgressUpdated(int total, int done) {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.updateRestoreProgress(done);
            }
        }

        public final void onRestoreComplete() {
            IFileRecycleBinView view = (IFileRecycleBinView) FileRecycleBinPresenter.this.view;
            if (view != null) {
                view.hideRestoreProgressDialog();
            }
            // Reloading after a restore removes the restored files from the shown list.
            loadRecycledFiles();
        }
    }
}
