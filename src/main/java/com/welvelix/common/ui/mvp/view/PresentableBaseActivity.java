package com.welvelix.common.ui.mvp.view;

import android.content.Context;
import android.os.Bundle;

import com.welvelix.common.activity.ThinkActivity;

import app.presenter.binding.PresenterBinding;

import presenter.Presenter;
import presenter2.MvpView;
import presenter2.PresenterHolder;

/**
 * An activity with a presenter: the presenter named by the class's @PresenterBindingAnnotation is
 * made on create, takes this activity as its view, is started and stopped with it, and its state
 * is kept across recreation. The presenter holder is reachable under the names the callers use
 * (presenterHolder, presenter, presenterDelegate, m).
 */
public abstract class PresentableBaseActivity<P extends Presenter> extends ThinkActivity implements MvpView {
    public final PresenterHolder<P> presenterHolder = new PresenterHolder<>(PresenterBinding.ofAnnotatedClass(getClass()));
    /**
     * presenter, presenterDelegate and m are the same holder object, not copies.
     */
    public final PresenterHolder<P> presenter = presenterHolder;
    public final PresenterHolder<P> presenterDelegate = presenterHolder;
    public final PresenterHolder<P> m = presenterHolder;

    @Override
    public Context getContext() {
        return this;
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // State is restored before the getPresenter() call below, so the holder has it when
            // the presenter is made.
            presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        // The result is discarded. The call is made only so the presenter exists; the field read
        // next may still be null.
        presenterHolder.getPresenter();
        P p = presenterHolder.presenter;
        if (p != null) {
            p.takeView(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        P p = presenterHolder.presenter;
        if (p != null) {
            p.start();
        }
    }

    @Override
    public void onStop() {
        // The presenter stops before super.onStop(), mirroring onStart, where it starts after
        // super.onStart().
        P p = presenterHolder.presenter;
        if (p != null) {
            p.stop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", presenterHolder.saveState());
    }

    @Override
    public void onDestroy() {
        // isFinishing() is false on a configuration change and true when the activity is leaving
        // for good.
        presenterHolder.destroyPresenter(isFinishing());
        super.onDestroy();
    }
}
