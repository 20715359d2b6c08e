/*
 * Drives the clipboard list screen: each refresh signal pushed into refreshSubject is loaded by
 * ClipboardContentLoader on an I/O thread and then passed to ClipboardResultConsumer on the main
 * thread. bindView builds this pipeline and onDetach disposes it. Refresh signals come from
 * onStart, from hideLoading and from clipboard-change events, which arrive over EventBus while the
 * presenter is registered between onStart and onStop. Each user action starts a background task
 * through TaskExecutor, keeps it in a field and attaches a listener; onDetach clears those
 * listeners and cancels the tasks. bindView must run first, because it sets the clipboard monitor
 * that hideLoading and onClipsCleared read.
 */
package fancy.lib.clipboardmanager.ui.presenter;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import clipboard.ClipboardMonitor;

import clipboard2.ClipboardDao;

import app.clipboard4.ClipboardBaseView;
import app.clipboard4.ClipboardListView;

import app.core2.Logger;
import app.core2.TaskExecutor;

import clipboard.ClipContentChangedEvent;

import fancy.lib.clipboardmanager.model.ClipContent;

import app.clipboard.listeners.ClipboardContentLoader;
import app.clipboard.listeners.ClipboardResultConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.clipboard.task.DeleteAllClipsTask;
import app.clipboard.task.DeleteClipTask;
import app.clipboard.task.EditClipTask;
import app.clipboard.task.ReplaceClipTask;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import reactive.android.MainThreadSchedulers;

public class ClipboardManagerPresenter extends BasePresenter implements ClipboardListView {
    /**
     * Shared with the listener classes in this package, which log task failures through it.
     */
    public static final Logger logger = Logger.forClass(ClipboardManagerPresenter.class);
    /**
     * As a PublishSubject it delivers only items emitted after bindView subscribes, so any signal
     * sent before that is dropped.
     */
    public final PublishSubject<Object> refreshSubject = PublishSubject.create();
    /**
     * The single shared object emitted as every refresh signal.
     */
    public static final Object clearKey = new Object();
    /**
     * Set in bindView and null until then.
     */
    public ClipboardMonitor clipboard;

    /**
     * Latest task started by onClipAdded; a later call replaces this reference, so onDetach
     * cancels only the newest one.
     */
    public DeleteClipTask deleteTask;
    /**
     * Latest task started by onClipRemoved, kept so onDetach can detach and cancel it.
     */
    public ReplaceClipTask secondaryDeleteTask;
    /**
     * Latest task started by refreshList through deleteAllClipsInDatabase.
     */
    public DeleteAllClipsTask loadTask;

    /**
     * Observer of the load pipeline, kept so onDetach can dispose it.
     */
    public LambdaObserver loadSubscription;
    /**
     * Latest task started by onClipSaved.
     */
    public EditClipTask updateTask;

    /**
     * Callback when a clip is deleted from database.
     */
    public final ContentDeleteListener contentDeleteListener = new ContentDeleteListener();

    /**
     * Listener handed to the task started by refreshList().
     */
    public final LoadListenerStub loadListener = new LoadListenerStub(this);

    /**
     * Callback when current modified clip is saved.
     */
    public final UpdateListenerStub updateListener = new UpdateListenerStub();

    /**
     * Callback when a clip is deleted by the task started in onClipRemoved().
     */
    public final ClipDeleteListener clipDeleteListener = new ClipDeleteListener();

    /**
     * The view must be a ClipboardBaseView, because its context is read through that cast.
     */
    @Override
    public final void bindView(MvpView mvpView) {
        clipboard = ClipboardMonitor.getInstance(((ClipboardBaseView) mvpView).getContext());
        // Each signal moves to the I/O scheduler, is mapped there by ClipboardContentLoader, and
        // then moves to the main thread for the consumer.
        Observable observable = new ObservableMap<>(refreshSubject.observeOn(Schedulers.io()), new ClipboardContentLoader(this)).observeOn(MainThreadSchedulers.mainThread());
        // With the missing-error handler, an error from the loader ends this subscription, and
        // later signals go unloaded until bindView runs again.
        LambdaObserver subscription = new LambdaObserver<>(new ClipboardResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(subscription);
        loadSubscription = subscription;
    }

    /**
     * Each task's listener is cleared before cancel(true), so a task that still finishes has no
     * callback to reach; the field is then nulled.
     */
    @Override
    public final void onDetach() {
        // A subscription that is already disposed, for example after a loader error, is left
        // alone, and its field keeps the reference.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            DisposableHelper.dispose(loadSubscription);
            loadSubscription = null;
        }

        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }

        if (secondaryDeleteTask != null) {
            secondaryDeleteTask.listener = null;
            secondaryDeleteTask.cancel(true);
            secondaryDeleteTask = null;
        }

        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        if (updateTask != null) {
            updateTask.callback = null;
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    /**
     * Requests a fresh load on every start; the isRegistered check is needed because EventBus
     * throws when the same subscriber registers twice.
     */
    @Override
    public final void onStart() {
        refreshSubject.onNext(clearKey);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing without a view; otherwise hideLoading replaces the primary clip and signals a
     * reload before DeleteAllClipsTask starts with loadListener.
     */
    @Override
    public final void refreshList() {
        if (view == null) {
            return;
        }

        hideLoading();

        deleteAllClipsInDatabase(((ClipboardBaseView) view).getContext());
    }

    /**
     * Ignored when no view is attached; otherwise starts a ReplaceClipTask that reports to
     * clipDeleteListener.
     */
    @Override
    public final void onClipRemoved(ClipContent content) {
        if (view == null) {
            return;
        }

        ReplaceClipTask task = new ReplaceClipTask(((ClipboardBaseView) view).getContext());
        this.secondaryDeleteTask = task;
        task.listener = clipDeleteListener;
        // The clip is passed as the task's only parameter.
        TaskExecutor.execute(task, new ClipContent[]{content});
    }

    /**
     * Starts a DeleteClipTask for the clip that reports to contentDeleteListener.
     */
    @Override
    public final void onClipAdded(ClipContent content) {
        if (view == null) {
            return;
        }

        DeleteClipTask task = new DeleteClipTask(((ClipboardBaseView) view).getContext());
        this.deleteTask = task;
        task.listener = contentDeleteListener;
        TaskExecutor.execute(task, new ClipContent[]{content});
    }

    /**
     * Hands the clip and its edited text to an EditClipTask through updateCurrentClipInDatabase.
     */
    @Override
    public final void onClipSaved(ClipContent content, String text) {
        if (view == null) {
            return;
        }

        updateCurrentClipInDatabase(((ClipboardBaseView) view).getContext(), content, text);
    }

    @Override
    public final void onClipsCleared() {
        // Runs on a plain thread that no field keeps, so onDetach cannot cancel it; no refresh
        // signal follows, so the list shows the change only at the next signal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Marks every stored clip as viewed.
                SQLiteDatabase writableDatabase = new ClipboardDao(clipboard.context).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", 1);
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    @Override
    public final void hideLoading() {
        // Replaces the primary clip with a plain-text clip whose text is null and whose label is
        // clear_by_fc_ plus the current time in milliseconds, e.g. clear_by_fc_1000 at 1000.
        clipboard.clipboardManager.setPrimaryClip(ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null));
        refreshSubject.onNext(clearKey);
    }

    /**
     * Delivered on the main thread while the presenter is registered; each clipboard-change event
     * triggers one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipContentChangedEvent event) {
        refreshSubject.onNext(clearKey);
    }

    /**
     * The task's inputs go into fields before it runs, so it executes with an empty parameter
     * array.
     */
    private void updateCurrentClipInDatabase(Context context, ClipContent content, String editedText) {
        EditClipTask task = new EditClipTask();
        task.manager = ClipboardMonitor.getInstance(context);
        task.content = content;
        task.text = editedText;
        this.updateTask = task;
        task.callback = updateListener;
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * Uses the same field setup as updateCurrentClipInDatabase and reports to loadListener.
     */
    private void deleteAllClipsInDatabase(Context context) {
        DeleteAllClipsTask task = new DeleteAllClipsTask();
        task.manager = ClipboardMonitor.getInstance(context);
        this.loadTask = task;
        task.callback = loadListener;
        TaskExecutor.execute(task, new Void[0]);
    }
}
