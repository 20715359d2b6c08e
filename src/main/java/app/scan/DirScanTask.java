/*
 * Finds empty folders in a document tree in parallel, one task per node, with child tasks
 * submitted to the shared executor. A node counts as empty when it is a directory with no children
 * or all its children are empty; a plain file reports false. Each empty node goes to the result
 * collector, and every finished node passes its boolean to its completion consumer, which for
 * children is a join that reports the parent once all children are done.
 */
package app.scan;

import androidx.annotation.NonNull;

import callback.ResultConsumer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import document.FileNode;

public final class DirScanTask implements Runnable {
    public final EmptyFolderScanner scanner;
    public final IsCancelledSupplier cancelCheck;
    public final FileNode file;
    public final Executor executor;
    public final FileFoundCallback resultCollector;
    public final ResultConsumer completion;

    public DirScanTask(@NonNull EmptyFolderScanner scanner,
            @NonNull IsCancelledSupplier cancelCheck, @NonNull FileNode file,
            @NonNull Executor executor, @NonNull FileFoundCallback result,
            @NonNull ResultConsumer completion) {
        this.scanner = scanner;
        this.cancelCheck = cancelCheck;
        this.file = file;
        this.executor = executor;
        this.resultCollector = result;
        this.completion = completion;
    }

    @Override
    public void run() {
        // Once cancelled, the task returns without calling completion, so nothing more is reported
        // from this branch.
        if ((Boolean) cancelCheck.get()) return;

        // A file makes every ancestor non-empty, so it reports false straight away.
        if (!file.isDirectory()) {
            completion.accept(false);
            return;
        }

        FileNode[] children = file.getChildren();
        // A childless directory is empty by definition: it is recorded and reports true with no
        // subtasks.
        if (children.length <= 0) {
            resultCollector.accept(file);
            completion.accept(true);
            return;
        }

        // Shared by all child joins: any non-empty child clears the flag, and the counter starts
        // at the child count so only the last child to finish reports this directory.
        AtomicBoolean allSucceeded = new AtomicBoolean(true);
        AtomicInteger remaining = new AtomicInteger(children.length);

        for (FileNode child : children) {
            // Each child gets its own join object, but all share the same flag, counter and
            // parent, so the parent resolves exactly once.
            ResultConsumer subCompletion = new ParallelScanJoin(
                    allSucceeded, remaining, resultCollector, file, completion
            );
            DirScanTask subTask = new DirScanTask(
                    scanner, cancelCheck, child, executor,
                    resultCollector, subCompletion
            );
            executor.execute(subTask);
        }
    }
}
