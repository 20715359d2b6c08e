/*
 * Adds up the size of every item in a set and passes the total to the owning ScanJunkActivity to
 * update its clean button.
 */
package fancy.lib.mireria.ui.activity;

import java.util.HashSet;

import app.itemmodel.BaseItem;

public final class JunkSizeSummarizer {
    public final ScanJunkActivity activity;

    public JunkSizeSummarizer(ScanJunkActivity activity) {
        this.activity = activity;
    }

    public final void summarize(HashSet<BaseItem> baseItems) {
        // An empty set gives a total of 0, which is still passed on.
        long totalSize = 0;
        for (BaseItem data : baseItems) {
            totalSize += data.size.get();
        }

        activity.updateCleanButton(totalSize);
    }

}
