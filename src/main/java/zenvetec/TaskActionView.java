package zenvetec;

import browsermodel.FileItem;
import presenter.Presenter;

/**
 * Callbacks for tasks being started, added, removed or updated.
 */
public interface TaskActionView extends Presenter {
    void onTaskStarted();
    void onTaskAdded(FileItem task);
    void onTaskRemoved(FileItem task);
    void onTaskUpdated(FileItem task);
}
