/*
 * Handles the text zoom sheet's positive button. It closes the sheet, then sends the seek bar's
 * current position, raised to at least 50, to the parent browser fragment's presenter.
 */
package app.browser.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import zenvetec.ImageCacheView;

import oblebex.WebBrowserFragment;

import app.dialog.DialogShowDismissDelegate;

public final class ZoomPositiveClickListener implements View.OnClickListener {

    public final AppCompatSeekBar seekBar;
    public final TextZoomDialogFragment dialog;

    public ZoomPositiveClickListener(TextZoomDialogFragment dialog, AppCompatSeekBar seekBar) {
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        TextZoomDialogFragment dialogFragment = dialog;
        WebBrowserFragment parentFragment = (WebBrowserFragment) dialogFragment.getParentFragment();
        // With no parent, the sheet stays open and nothing is applied.
        if (parentFragment == null) {
            return;
        }

        DialogShowDismissDelegate delegate = dialogFragment.delegate;
        if (delegate.pendingTag != null) {
            parentFragment.dialogHostDelegate.dismissDialogSafely(delegate.pendingTag);
            delegate.pendingTag = null;
        }

        delegate.fragmentManager.dismissAllowingStateLoss();
        // The floor covers systems where the bar has no minimum: a position of 30 is applied as
        // 50, while 150 passes unchanged. The bar is read after dismissal and still holds its last
        // position.
        int zoom = Math.max(50, seekBar.getProgress());
        ImageCacheView imageCacheView = (ImageCacheView) parentFragment.presenterHolder.getPresenter();
        imageCacheView.showImageCount(zoom);
    }

}
