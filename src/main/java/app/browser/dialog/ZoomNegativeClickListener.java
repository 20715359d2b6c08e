/*
 * Handles the text zoom sheet's negative button. It closes the sheet through its show/dismiss
 * delegate, then sends the zoom captured when the sheet was built back to the parent's presenter,
 * which undoes any live preview.
 */
package app.browser.dialog;

import android.view.View;

import oblebex.WebBrowserFragment;

import app.dialog.DialogShowDismissDelegate;

public final class ZoomNegativeClickListener implements View.OnClickListener {

    public final TextZoomDialogFragment dialog;
    public final int zoom;

    public ZoomNegativeClickListener(TextZoomDialogFragment dialog, int zoom) {
        this.dialog = dialog;
        this.zoom = zoom;
    }

    @Override
    public final void onClick(View view) {
        TextZoomDialogFragment dialogFragment = dialog;
        final WebBrowserFragment parentFragment = (WebBrowserFragment) dialogFragment.getParentFragment();
        // Without a parent fragment, the click is ignored and the sheet stays open.
        if (parentFragment == null) {
            return;
        }

        DialogShowDismissDelegate delegate = dialogFragment.delegate;
        if (delegate.pendingTag != null) {
            parentFragment.dialogHostDelegate.dismissDialogSafely(delegate.pendingTag);
            delegate.pendingTag = null;
        }

        delegate.fragmentManager.dismissAllowingStateLoss();
        // zoom is the starting argument value rather than the bar position, so changes made by
        // dragging are discarded.
        parentFragment.presenterHolder.getPresenter().showImageCount(zoom);
    }

}
