/*
 * DebugItemListener handles the two entries of the preview screen's debug popup, which
 * DebugMenuListener builds with ids 1 and 2. Id 1 writes the compare view's viewport, slider state
 * and both image layers to the log. Id 2 flips the preview's debug-mode flag and passes the new
 * value to the compare view. Any other id does nothing.
 */
package app.actions;

import app.beforeafter.BigImageSource;
import app.core2.Logger;
import app.ui3.ActionPopup;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

public final class DebugItemListener implements ActionPopup.ActionListener {
    public final JalriViaPreviewFragment presenter;

    public DebugItemListener(JalriViaPreviewFragment jalriViaPreviewFragment) {
        this.presenter = jalriViaPreviewFragment;
    }

    @Override
    public final void onAction(ActionPopup.ActionItem item) {
        // The ids must match the ones DebugMenuListener gives its items: 1 is "Print Debug Info"
        // and 2 is "Debug Mode".
        int itemId = item.itemId;
        if (itemId == 1) {
            BeforeAfterImageView beforeAfterImageView = this.presenter.compareView.imageView;
            beforeAfterImageView.getClass();
            Logger logger = BeforeAfterImageView.LOG;
            logger.debug("===============================");
            logger.debug("ViewPort: " + beforeAfterImageView.viewRect);
            logger.debug("SliderOffset: " + beforeAfterImageView.sliderOffset);
            logger.debug("RightSideWidth: " + beforeAfterImageView.getRightSideWidth());
            logger.debug("--------- Before Image --------");
            // Either layer can be null, for example before an image is loaded, so each one is
            // checked and a placeholder line is logged instead.
            BigImageSource bigImageSource = beforeAfterImageView.beforeLayer;
            if (bigImageSource == null) {
                logger.debug("No before image");
            } else {
                bigImageSource.logDebugInfo();
            }
            logger.debug("--------- After Image ---------");
            BigImageSource bigImageSource2 = beforeAfterImageView.afterLayer;
            if (bigImageSource2 == null) {
                logger.debug("No after image");
            } else {
                bigImageSource2.logDebugInfo();
            }
        } else if (itemId == 2) {
            // The preview's isReady field holds the debug-mode state. The next time the menu
            // opens, that same field sets the item's check mark, so both steps must use it.
            boolean debugMode = !this.presenter.isReady;
            this.presenter.isReady = debugMode;
            this.presenter.compareView.setDebugMode(debugMode);
        }
    }
}
