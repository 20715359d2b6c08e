package presenter;

import presenter2.MvpView;

/**
 * Base of the app's presenters. Keeps the bound view in {@link #view} and calls the hooks that
 * subclasses override: the view-bound hooks when a view is taken, {@link #onDetach()} when it is
 * dropped, {@link #onStart()}/{@link #onStop()} with the host and {@link #onDestroy()} at the end.
 */
public abstract class BasePresenter<V extends MvpView> implements Presenter {

    public V view;
    private DestroyListener unbinder;
    private final Thread creatorThread = Thread.currentThread();

    @SuppressWarnings("unchecked")
    @Override
    public final void takeView(MvpView mvpView) {
        // Unchecked cast: a view of the wrong type fails only where a subclass uses it as V.
        this.view = (V) mvpView;
        V v = this.view;
        // view is set before these hooks run. All seven run in this order with the same view, so a
        // subclass may override any of them.
        attachView(v);
        bindView(v);
        onAttach(v);
        onAttachView(v);
        onBindView(v);
        onTakeView(v);
        onViewAttached(v);
    }

    @Override
    public final void detachView() {
        // onDetach runs while view is still set, so it can still reach the view.
        onDetach();
        this.view = null;
    }

    @Override
    public final void start() {
        onStart();
    }

    @Override
    public final void stop() {
        onStop();
    }

    @Override
    public final void notifyDestroy() {
        // The subclass hook runs before the unbinder is told. view is not cleared here.
        onDestroy();
        DestroyListener listener = this.unbinder;
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public final void setUnbinder(DestroyListener listener) {
        this.unbinder = listener;
    }

    @Override
    public final void checkThread() {
        // Compares against the thread that constructed the presenter, not against the main thread.
        if (Thread.currentThread() != creatorThread) {
            throw new IllegalStateException("Presenter is used off the thread that created it");
        }
    }

    // ---- hooks: a view was bound (subclasses use one of these names) ----

    public void attachView(V view) {
    }

    public void bindView(V view) {
    }

    public void onAttach(V view) {
    }

    public void onAttachView(V view) {
    }

    public void onBindView(V view) {
    }

    public void onTakeView(V view) {
    }

    public void onViewAttached(V view) {
    }

    // ---- hooks: lifecycle ----

    public void onDetach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
