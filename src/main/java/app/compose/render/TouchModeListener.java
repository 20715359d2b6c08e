/*
 * Mirrors the window's touch mode into the presenter's theme state, then refreshes the themed tree
 * from its root. Touch mode is stored as ThemeChange 1 and non-touch mode as 2.
 */
package app.compose.render;

import android.view.ViewTreeObserver;

import refresh.ThemeRefresher;
import state.MutableValueHolder;
import state.ValueHolder;
import theme.ThemeChange;
import theme.ThemeState;

public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {

    public final ScreenCheckPresenter presenter;

    public TouchModeListener(ScreenCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        ScreenCheckPresenter presenter = this.presenter;
        ThemeState themeState = presenter.themeState;
        ValueHolder touchModeState = themeState.touchModeState;
        ((MutableValueHolder) touchModeState).setValue(new ThemeChange(isInTouchMode ? 1 : 2));
        // Runs after the store, so anything the refresh reads sees the new touch-mode value.
        ThemeRefresher.refresh(presenter.themeHost.root);
    }
}
