/*
 * Joins the outcomes of one directory's child scans. Every child reports a boolean, and any false
 * clears the shared flag. The last child to report, when the counter reaches zero, adds the
 * directory to the collector if all children were empty. It then passes the combined result to the
 * parent's completion.
 */
package app.scan;

import androidx.annotation.NonNull;

import callback.ResultConsumer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import document.FileNode;

public final class ParallelScanJoin implements ResultConsumer {
    public final AtomicBoolean allSucceeded;
    public final AtomicInteger remaining;
    public final FileFoundCallback collector;
    public final FileNode file;
    public final ResultConsumer callback;

    public ParallelScanJoin(@NonNull AtomicBoolean allSucceeded, @NonNull AtomicInteger remaining,
            @NonNull FileFoundCallback collector, @NonNull FileNode file,
            @NonNull ResultConsumer callback) {
        this.allSucceeded = allSucceeded;
        this.remaining = remaining;
        this.collector = collector;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void accept(Object arg) {
        Boolean success = (Boolean) arg;

        // The flag is cleared before the decrement, so whichever thread reaches zero sees every
        // earlier false.
        if (!success) {
            allSucceeded.set(false);
        }

        // decrementAndGet lets exactly one caller see zero, even when children finish on different
        // threads.
        if (remaining.decrementAndGet() == 0) {
            if (allSucceeded.get()) {
                collector.accept(file);
            }
            callback.accept(allSucceeded.get());
        }
    }
}
