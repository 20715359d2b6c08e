/*
 * Drives a scan for similar photos and the cleaning of a selection, each on a background task
 * started through TaskExecutor. Results are published on a PublishSubject of ResultState. Each
 * item is wrapped with its time interval on the computation scheduler, then delivered on the main
 * thread to the observer set up in onAttachView. onDetach clears each task's callback before
 * cancelling it, so a finishing task no longer reports back, and it disposes the subscription.
 */
package fancy.lib.alvavel.ui.presenter;

import com.applovin.impl.sdk.g0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core2.Logger;

import app.core2.TaskExecutor;

import checks.ObjectChecks;

import photo.task.CleanSimilarPhotosTask;
import photo.task.FindSimilarPhotosTask;

import recyclebin.PhotoFileItem;
import recyclebin.PhotoFolder;

import presenter2.MvpView;

import contract.CleanPresenter;
import contract.SimilarPhotosView;

import presenter.BasePresenter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import reactive.android.MainThreadSchedulers;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimeInterval;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class AlvaVelMainPresenter extends BasePresenter
        implements CleanPresenter {
    
    public static final Logger logger = Logger.create(AlvaVelMainPresenter.class);

    public LambdaObserver subscription;
    /**
     * Items emitted before onAttachView subscribes are dropped, because a PublishSubject does not
     * replay.
     */
    public final PublishSubject<ResultState> subject = PublishSubject.create();

    public FindSimilarPhotosTask groupTask;
    public final GroupingListener groupingListener = new GroupingListener();
    /**
     * Passed as-is to the clean task in applySelection.
     */
    public List<PhotoFolder> groups;

    public CleanSimilarPhotosTask cleanTask;
    public final SelectionListener selectionListener = new SelectionListener();

    @Override
    public final void onDetach() {
        if (groupTask != null) {
            // The callback is cleared first, so a result from a task that is already finishing
            // reaches no listener.
            groupTask.callback = null;
            groupTask.cancel(true);
            groupTask = null;
        }
        if (cleanTask != null) {
            cleanTask.callback = null;
            cleanTask.cancel(true);
            cleanTask = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }
    }

    @Override
    public final void onAttachView(MvpView view) {
        SimilarPhotosView mvpView = (SimilarPhotosView) view;
        // subscribe to result signal
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectChecks.requireNonNull(unit, "unit is null");
        ObjectChecks.requireNonNull(scheduler, "scheduler is null");
        // Wraps each ResultState with the time since the previous item, measured in milliseconds
        // on the computation scheduler.
        Observable observable = new ObservableTimeInterval<>(subject, unit, scheduler)
                .observeOn(MainThreadSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(new g0_2(this, 4), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void scanPhotos() {
        SimilarPhotosView view = (SimilarPhotosView) this.view;
        // Without an attached view there is no context for the task, so nothing is started.
        if (view == null) {
            return;
        }

        groupTask = new FindSimilarPhotosTask(view.getContext());
        groupTask.callback = selectionListener;
        TaskExecutor.execute(groupTask, new Void[0]);
    }

    @Override
    public final void applySelection(final Set<PhotoFileItem> selected) {
        SimilarPhotosView view = (SimilarPhotosView) this.view;
        if (view == null) {
            return;
        }

        // Hands the task both the stored groups and the user's selection.
        cleanTask = new CleanSimilarPhotosTask(view.getContext(), groups, selected);
        cleanTask.callback = groupingListener;
        TaskExecutor.execute(cleanTask, new Void[0]);
    }

    /**
     * Item type of the subject: a checked flag, false by default, and an untyped list of photos.
     */
    public static final class ResultState {

        public boolean checked = false;
        public ArrayList photos;
    }

    public final class SelectionListener {
        public final AlvaVelMainPresenter presenter = AlvaVelMainPresenter.this;
    }

    public final class GroupingListener {
        public final AlvaVelMainPresenter presenter = AlvaVelMainPresenter.this;
    }
}
