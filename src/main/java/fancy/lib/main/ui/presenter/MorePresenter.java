/*
 * Hides a ContextView's content once a clean-time gradient is available, either at once in onStart
 * or when a GradientThemeHolder event arrives on the main thread. It registers with the default
 * EventBus in onStart, guarded against registering twice, and unregisters in onStop, so events
 * arrive only while started.
 */
package fancy.lib.main.ui.presenter;

import app.mvp.view.ContextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

import app.core3.GradientThemeManager;

public class MorePresenter extends BasePresenter<ContextView> {

    @Override
    public final void onStart() {
        ContextView view = this.view;
        if (view != null) {
            GradientThemeManager gradientThemeManager = GradientThemeManager.getInstance(view.getContext());
            if (gradientThemeManager.getGradientForCleanTime(view.getContext()) != null) {
                view.hideContent();
            }

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexColorsUpdateEvent(GradientThemeManager.GradientThemeHolder event) {
        ContextView view = this.view;
        if (view != null) {
            event.getClass();
            view.hideContent();
        }
    }
}
