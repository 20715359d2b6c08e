/*
 * Loads, deletes and restores recycle bin photos for a RecycleBinView. Each emitReload pushes a
 * signal into a PublishSubject. The pipeline set up in onAttachView maps that signal on the io
 * scheduler and then delivers the result on the main thread to RecycleBinLoadConsumer. Deleting
 * and restoring each run as a background task through TaskExecutor, with at most one task of each
 * kind tracked. Starting a new one cancels and detaches the previous task, and onDetach does the
 * same for both and disposes the load subscription.
 */
package fancy.lib.alvavel.ui.presenter;

import com.ironsource.yj_2;

import io.bidmachine.n_2;

import java.util.ArrayList;

import consumers.RecycleBinLoadConsumer;

import app.core2.Logger;

import alvavel.hash.RecycleBinManager;

import photo.task.EmptyRecycleBinTask;
import photo.task.RestoreRecycledPhotosTask;

import app.core2.TaskExecutor;

import app.core3.ReloadSignal;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import presenter.BasePresenter;

import presenter2.MvpView;

import contract.RecycleBinPresenter;
import contract.RecycleBinView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import reactive.android.MainThreadSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class PhotoRecycleBinPresenter extends BasePresenter
        implements RecycleBinPresenter {
    
    public static final Logger logger = Logger.create(PhotoRecycleBinPresenter.class);

    /**
     * Created from the view's context on every attach.
     */
    public RecycleBinManager photoLoader;

    public LambdaObserver loadSubscription;

    /**
     * A reload signal sent before onAttachView has subscribed is lost, because a PublishSubject
     * keeps no items.
     */
    public final PublishSubject<Object> subject = PublishSubject.create();
    public EmptyRecycleBinTask scanTask;
    /**
     * Set as the callback of the EmptyRecycleBinTask that deletePhotos starts.
     */
    public final ScanListener scanListener = new ScanListener();
    /**
     * Holds the RestoreRecycledPhotosTask that restorePhotos starts, despite the field's name.
     */
    public RestoreRecycledPhotosTask deleteTask;
    public final DeleteListener deleteListener = new DeleteListener();

    @Override
    public final void onDetach() {
        if(scanTask != null){
            scanTask.cancel(true);
            scanTask.callback = null;
            scanTask = null;
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask.callback = null;
            deleteTask = null;
        }
        // The check guards against disposing twice; nulling the field lets a later attach store a
        // new subscription.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            DisposableHelper.dispose(loadSubscription);
            loadSubscription = null;
        }
    }

    @Override
    public final void onAttachView(MvpView view) {
        RecycleBinView mvpView = (RecycleBinView) view;
        photoLoader = new RecycleBinManager(mvpView.getContext());

        // subscribe to reload signal
        Observable singleSubject = subject.observeOn(Schedulers.io());
        final n_2 singleObs =  new n_2(this);
        // Each reload signal is mapped once, and the result is switched back to the main thread
        // for the consumer.
        Observable observable = new ObservableMap<>(singleSubject, singleObs)
                .observeOn(MainThreadSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(new RecycleBinLoadConsumer(this),
                new yj_2(logger), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        loadSubscription = observer;
    }

    @Override
    public final void emitReload() {
        // Triggers one pass of the load pipeline; several calls in a row each run a separate load.
        subject.onNext(ReloadSignal.INSTANCE);
    }

    @Override
    public final void deletePhotos(ArrayList<RecycleBinPhoto> checkedList) {
        // cancel scan task
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask.callback = null;
        }
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) {
            return;
        }
        // Permanently deletes the checked photos in the background.
        scanTask = new EmptyRecycleBinTask(view.getContext(), checkedList);
        scanTask.callback = scanListener;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public final void restorePhotos(ArrayList<RecycleBinPhoto> checkedList) {
        // cancel delete task
        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask.callback = null;
        }
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) {
            return;
        }

        RestoreRecycledPhotosTask restoreTask = new RestoreRecycledPhotosTask(view.getContext(), checkedList);
        // Stored so onDetach or the next restore can cancel it.
        this.deleteTask = restoreTask;
        restoreTask.callback = deleteListener;
        TaskExecutor.execute(restoreTask, new Void[0]);
    }

    public final class ScanListener {
        public final PhotoRecycleBinPresenter presenter = PhotoRecycleBinPresenter.this;
    }

    public final class DeleteListener {
        public final PhotoRecycleBinPresenter presenter = PhotoRecycleBinPresenter.this;
    }
}
