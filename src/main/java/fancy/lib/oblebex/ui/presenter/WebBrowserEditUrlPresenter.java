/*
 * Drives the URL-editing screen and its history list. On attach it builds an Rx pipeline: strings
 * pushed into queryRelay move to the io scheduler, pass a per-item side-effect consumer, are
 * mapped by HistoryQueryLazy, and are delivered on the main thread to a final consumer. The
 * observer is stored so onDetach can dispose it. Item clicks and additions become pool tasks. The
 * empty-history and history-cleared callbacks work with the system clipboard: the first offers a
 * copied URL to the view, the second empties the clipboard and tells the view there is no link.
 */
package fancy.lib.oblebex.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.browser.task.DeleteHistoryTask;
import app.browser2.BrowsingHistoryController;
import app.browser2.TabController;
import app.core2.Logger;
import app.core2.ThreadPools;
import app.lazy.HistoryQueryLazy;
import app.servicestarter.AppUtils;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import b9.d_2;

import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import com.applovin.impl.ec_2;
import com.applovin.impl.sdk.ad.j_2;

import zenvetec.HistoryView;
import zenvetec.ShareView;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

import io.reactivex.rxjava3.internal.functions.Functions;

import reactive.android.MainThreadSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;

import util.UrlHelper;

import presenter.BasePresenter;

public class WebBrowserEditUrlPresenter extends BasePresenter<ShareView> implements HistoryView {
    public static final Logger logger = Logger.create(WebBrowserEditUrlPresenter.class);

    /**
     * PublishSubject delivers only to current subscribers, so values pushed before onViewAttached
     * subscribes are lost.
     */
    public final PublishSubject<String> queryRelay = PublishSubject.create();

    public BrowsingHistoryController urlHistory;

    public TabController store;

    public LambdaObserver subscription;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean firstLoad = true;

    @Override
    public final void onViewAttached(ShareView view) {
        urlHistory = BrowsingHistoryController.getInstance(view.getContext());
        store = TabController.getInstance((WebBrowserEditUrlActivity) view);

        // Everything up to the second observeOn, including the side effect and the mapping, runs
        // on the io scheduler, off the main thread.
        Observable observable = queryRelay.observeOn(Schedulers.io());

        // The first consumer runs for every value before the mapping; the error, complete and
        // after-terminate handlers do nothing.
        Observable stream = new ObservableMap<>(
                new ObservableDoOnEach<>(
                        observable,
                        new j_2(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
                ),
                new HistoryQueryLazy(this)
        ).observeOn(MainThreadSchedulers.mainThread());
        // With ON_ERROR_MISSING, a stream error is sent to RxJava's global error handler and ends
        // the subscription, so later queries produce no results.
        LambdaObserver observer = new LambdaObserver<>(new d_2(this, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stream.subscribe(observer);
        // Stored so onDetach can stop results from reaching a detached view.
        subscription = observer;
    }

    @Override
    public final void onDetach() {
        // The null check covers a detach without an earlier attach; isDisposed avoids disposing
        // twice.
        if (subscription != null && !subscription.isDisposed()) {
            DisposableHelper.dispose(subscription);
        }
    }

    @Override
    public final void onHistoryItemClicked(String url) {
            ThreadPools.highPriorityPool.execute(new ec_2(1, this, url));

    }

    @Override
    public final void showHistoryEmpty() {
        ShareView view = WebBrowserEditUrlPresenter.this.view;
        if (view == null) {
            return;
        }

        // Offer the first clipboard item if it is a URL
        Context context = view.getContext();
        // getSystemService can return null, which is why the lookups below are guarded.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        ClipData.Item item = null;
        if (clipboardManager != null) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            // Only the first clip item is considered, and an empty clip leaves nothing to offer.
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                item = primaryClip.getItemAt(0);
            }
        }
        if (item == null) {
            return;
        }
        CharSequence text = item.getText();
        if (text == null) {
            return;
        }

        String copiedUrl = text.toString();
        // Text that is not a URL, such as plain words, is ignored and the view stays unchanged.
        if (UrlHelper.isUrl(copiedUrl)) {
            view.showShareLink(copiedUrl );
        }
    }

    @Override
    public final void onHistoryItemRemoved(String url) {
        // Feeds the pipeline built in onViewAttached; if nothing is subscribed, the value is
        // dropped.
        queryRelay.onNext(url);
    }

    @Override
    public final void onHistoryItemAdded(long id, String url) {
        ThreadPools.highPriorityPool.execute(new DeleteHistoryTask(this, id, url));
    }

    @Override
    public final void onHistoryCleared() {
        ShareView view = WebBrowserEditUrlPresenter.this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        // clearPrimaryClip exists from API 28. Older versions overwrite the clip with an empty
        // plain-text clip instead.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // A NullPointerException from the clear is logged and swallowed, so the view
                // update below still happens.
                clipboardManager.clearPrimaryClip();
            } catch (NullPointerException e) {
                AppUtils.logger.error(null, e);
            }
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
        // Passing null tells the view there is no copied link to offer once the clipboard has been
        // emptied.
        view.showShareLink(null);
    }
}
