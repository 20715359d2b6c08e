/*
 * Follows the text zoom seek bar. Each progress change updates the percent label and pushes the
 * value to the parent browser fragment's presenter as a live preview. The start and stop of a
 * touch need no handling.
 */
package app.browser.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import oblebex.WebBrowserFragment;

import zenvetec.ImageCacheView;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextZoomDialogFragment dialog;
    public final TextView zoomLabel;

    public ZoomSeekBarListener(TextZoomDialogFragment dialog, TextView zoomLabel) {
        this.dialog = dialog;
        this.zoomLabel = zoomLabel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values below 50 are shown and applied as 50; progress 20, for example, becomes 50%.
        int zoom = Math.max(50, progress);
        StringBuilder sb = new StringBuilder();
        sb.append(zoom);
        sb.append('%');
        zoomLabel.setText(sb.toString());
        TextZoomDialogFragment dialog = this.dialog;
        WebBrowserFragment parent = (WebBrowserFragment) dialog.getParentFragment();
        // The label updates even when no parent is attached; only the preview is skipped.
        if (parent == null) {
            return;
        }
        ((ImageCacheView) parent.presenterHolder.getPresenter()).showImageCount(zoom);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
