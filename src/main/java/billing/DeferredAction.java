/*
 * Runs one of two deferred actions, selected by type. Type 0 reports the int value as an error
 * code to a BillingClientWrapper.ErrorCallback. Any other type shows the value on a screenshot
 * recycle-bin view and then clears the bin.
 */
package billing;

import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import screenshotcontract.ScreenshotRecycleBinView;

public final class DeferredAction implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The argument order differs from the field order: target first, the int value second, the
     * type last.
     */
    public DeferredAction(Object obj, int i, int type) {
        this.type = type;
        this.target = obj;
        this.value = i;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                ((BillingClientWrapper.ErrorCallback) target).onPurchaseError(value);
                return;
            default:
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.target;
                ScreenshotRecycleBinView recycleBinView = (ScreenshotRecycleBinView) presenter.view;
                // With no view attached nothing happens, and the bin is not cleared either.
                if (recycleBinView != null) {
                    recycleBinView.showResult(value);
                    presenter.clearRecycleBin();
                    return;
                }
                return;
        }
    }
}
