/*
 * Base activity that ties a presenter to its lifecycle through a PresenterHolder. Create restores
 * saved state, obtains the presenter and attaches this view. Start and stop are forwarded to the
 * presenter. Save stores the presenter's registry id. Destroy detaches the view and drops the
 * presenter only when the activity is being removed.
 */
package presenter2;

import android.os.Bundle;

import app.fragment.BaseActivity;

import app.presenter.binding.PresenterBinding;

import presenter.Presenter;

public abstract class PresenterActivity<P extends Presenter> extends BaseActivity implements MvpView {
    /**
     * The binding is read from the runtime subclass, so each concrete activity supplies its own
     * presenter class.
     */
    public final PresenterHolder<P> presenterHolder = new PresenterHolder<>(PresenterBinding.ofAnnotatedClass(getClass()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PresenterHolder<P> presenterHolder = this.presenterHolder;
        if (savedInstanceState != null) {
            // State is restored before getPresenter, so a recreated activity can find the
            // presenter registered under its saved id instead of creating a new one.
            presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        presenterHolder.getPresenter();
        P presenter = presenterHolder.presenter;
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        // isRemoving decides whether the presenter is destroyed or only detached.
        this.presenterHolder.destroyPresenter(isRemoving());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", this.presenterHolder.saveState());
    }

    @Override
    public final void onStart() {
        super.onStart();
        P presenter = this.presenterHolder.presenter;
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public final void onStop() {
        // The presenter stops before the superclass stop, the reverse of the start order.
        P presenter = this.presenterHolder.presenter;
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }
}
