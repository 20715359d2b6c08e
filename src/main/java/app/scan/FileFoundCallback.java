/*
 * Collects the empty folders that the document-tree scan reports. Each accepted FileNode becomes a
 * JunkItem flagged as a document URI and is appended to results. Progress is then published as the
 * count from the earlier scan plus the new ones.
 */
package app.scan;

import androidx.annotation.NonNull;

import callback.ResultConsumer;


import junk.JunkItem;

import java.util.ArrayList;
import java.util.List;

import document.FileNode;

public final class FileFoundCallback implements ResultConsumer {

    public final List<JunkItem> results;
    public final CancelSignal cancelSignal;
    public final ArrayList<JunkItem> previousResults;

    public FileFoundCallback(
            @NonNull List<JunkItem> result, @NonNull CancelSignal cancelSignal,
            @NonNull ArrayList<JunkItem> previousResults) {
        this.results = result;
        this.cancelSignal = cancelSignal;
        this.previousResults = previousResults;
    }

    @Override
    public void accept(Object arg) {
        // arg must be a FileNode; anything else throws ClassCastException.
        FileNode file = (FileNode) arg;
        JunkItem emptyJunkItem = new JunkItem();
        emptyJunkItem.path = file.getPath().toString();
        // Every item added here is marked as a document URI, since it was found in the document tree.
        emptyJunkItem.isDocumentUri = true;

        results.add(emptyJunkItem);
        // The counts add so the total continues from the earlier list; for example, 4 earlier and
        // 3 new gives 7.
        cancelSignal.publishProgress(new Integer[]{previousResults.size() + results.size()});
    }
}
