/*
 * Runs one of two deferred actions, chosen by an integer type, casting target and payload to match
 * that type. Type 0 hands the wrapper's loaded SKU detail map to a PriceQueryHandler. Every other
 * type tells each listener of a DownloadController that a file finished downloading.
 */
package billing;

import java.io.File;
import java.util.ArrayList;

import app.browser2.DownloadController;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                BillingClientWrapper wrapper = (BillingClientWrapper) target;
                PriceQueryHandler handler = (PriceQueryHandler) payload;
                handler.onPricesLoaded(wrapper.skuDetailsMap);
                return;
            default:
                DownloadController controller = (DownloadController) target;
                File file = (File) payload;
                // A null listener list means nothing is called. The size is read once, so the loop
                // covers the listeners present when it starts.
                ArrayList ctrlList = controller.listeners;
                if (ctrlList != null) {
                    int size = ctrlList.size();
                    for (int i = 0; i < size; i++) {
                        ((DownloadController.DownloadListener2) ctrlList.get(i))
                                .onDownloadCompleted(file);
                    }
                }
                return;
        }
    }
}
