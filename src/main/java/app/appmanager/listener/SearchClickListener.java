/*
 * One listener object serves two unrelated callbacks, and each casts the stored target to the type
 * it needs. A title-bar button click switches the app manager's title bar into search mode, and a
 * photo scale change hides the viewer's controls.
 */
package app.appmanager.listener;

import android.view.View;

import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import handler.ClickHandler;

import photoview.PhotoViewFragment;

public final class SearchClickListener implements TitleBar.ButtonClickListener, ClickHandler, OnScaleChangedListener {
    public final Object target;

    /**
     * The target's type decides which callback may run: an AppManagerActivity for onClick, a
     * PhotoViewHolder for onScaleChange, otherwise the cast throws.
     */
    public SearchClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((AppManagerActivity) this.target).titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }

    /** Photo viewer (P8): zooming a photo hides the bars around it. */
    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        PhotoViewFragment fragment = ((PhotoViewFragment.PhotoViewHolder) this.target).owner;
        // Controls are hidden only while the title bar is visible, so repeated scale events do not
        // call hideControls again.
        if (fragment.titleBar.getVisibility() == android.view.View.VISIBLE) {
            fragment.hideControls();
        }
    }
}
