/*
 * Runs when the root directory's scan completes. It merges the pending document-tree results into
 * the full list and shuts down the scan executor, whether or not the root was empty.
 */
package app.scan;

import androidx.annotation.NonNull;

import callback.ResultConsumer;

import junk.JunkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ScanCompleteCallback implements ResultConsumer {
    public final ArrayList<JunkItem> allResults;
    public final List<JunkItem> pendingResults;
    public final ExecutorService executor;

    public ScanCompleteCallback(
            @NonNull ArrayList<JunkItem> allResults, @NonNull List<JunkItem> pendingResults,
            @NonNull ExecutorService executor) {
        this.allResults = allResults;
        this.pendingResults = pendingResults;
        this.executor = executor;
    }

    @Override
    public void accept(Object arg) {
        Boolean success = (Boolean) arg;
        // Runs before shutdown, so the merged list is complete by the time the executor stops.
        allResults.addAll(pendingResults);
        // shutdown lets queued tasks finish but accepts no new ones.
        executor.shutdown();
    }
}
