/*
 * Same presenter lifecycle wiring as the activity base, here with create, destroy and save fixed
 * as final while start and stop stay open to override. The holder restores state, obtains and
 * attaches the presenter, forwards start and stop, saves the registry id, and destroys the
 * presenter only on removal.
 */
package presenter2;

import android.os.Bundle;

import app.presenter.binding.PresenterBinding;

import app.fragment.BaseActivity;

import presenter.Presenter;

public abstract class PresenterFragment<P extends Presenter> extends BaseActivity implements MvpView {
    /**
     * The presenter class comes from the binding on the runtime subclass.
     */
    public final PresenterHolder<P> presenterHolder = new PresenterHolder<>(PresenterBinding.ofAnnotatedClass(getClass()));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterHolder<P> presenterHolder = this.presenterHolder;
        if (savedInstanceState != null) {
            // Restoring first lets getPresenter reuse the presenter saved under the stored id.
            presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        presenterHolder.getPresenter();
        P presenter = presenterHolder.presenter;
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public final void onDestroy() {
        // When not removing, the presenter is only detached and stays held by the holder.
        this.presenterHolder.destroyPresenter(isRemoving());
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", this.presenterHolder.saveState());
    }

    @Override
    public void onStart() {
        super.onStart();
        P presenter = this.presenterHolder.presenter;
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        // Stops the presenter before the superclass, mirroring onStart's order.
        P presenter = this.presenterHolder.presenter;
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }
}
