package presenter;

import presenter2.MvpView;

/**
 * A presenter driven by its host (PresenterHolder / PresenterActivity / PresenterFragment):
 * the view is taken on create and dropped on destroy, started and stopped with the host, and
 * destroyed once the host is removed for good.
 */
public interface Presenter {

    /** Binds the host view to this presenter. */
    void takeView(MvpView view);

    /** Unbinds the host view. */
    void detachView();

    /**
     * Called as the host starts.
     */
    void start();

    /**
     * Called as the host stops.
     */
    void stop();

    /** Destroys the presenter and tells its destroy listener. */
    void notifyDestroy();

    /**
     * Sets the listener that notifyDestroy tells.
     */
    void setUnbinder(DestroyListener listener);

    /** Throws when called off the thread that created the presenter. */
    void checkThread();

    /**
     * Told once the presenter has been destroyed.
     */
    interface DestroyListener {
        void onDestroy();
    }
}
