package app.appmanager.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import handler.ClickHandler;

/**
 * Switches the activity's title bar into search mode when the button is tapped.
 */
public final class SearchClickListener implements TitleBar.ButtonClickListener, ClickHandler {
    public final Object target;

    public SearchClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((AppManagerActivity) this.target).titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
