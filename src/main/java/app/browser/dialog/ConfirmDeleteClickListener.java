/*
 * Confirms a bookmark deletion. It closes the dialog through its show/dismiss delegate, then calls
 * onImageRemoved on the parent browser fragment's presenter with the bookmark id captured at
 * construction.
 */
package app.browser.dialog;

import android.view.View;

import oblebex.WebBrowserFragment;

import app.dialog.DialogShowDismissDelegate;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final DeleteBookmarkDialogFragment fragment;
    public final long bookmarkId;

    public ConfirmDeleteClickListener(DeleteBookmarkDialogFragment fragment, long bookmarkId) {
        this.fragment = fragment;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final void onClick(View view) {
        DeleteBookmarkDialogFragment fragment = this.fragment;
        final WebBrowserFragment parentFragment = (WebBrowserFragment) fragment.getParentFragment();
        // Without a parent fragment, nothing is dismissed and onImageRemoved is not called.
        if (parentFragment == null) {
            return;
        }

        DialogShowDismissDelegate delegate = fragment.delegate;
        if (delegate.pendingTag != null) {
            parentFragment.dialogHostDelegate.dismissDialogSafely(delegate.pendingTag);
            delegate.pendingTag = null;
        }
        // The dialog is closed before the presenter is called, so onImageRemoved runs only after
        // dismissal.
        delegate.fragmentManager.dismissAllowingStateLoss();

        parentFragment.presenterHolder.getPresenter().onImageRemoved(bookmarkId);
    }
}
