package zenvetec;

import model.DownloadItem;
import presenter.Presenter;

/**
 * Callbacks for tasks being started, added, removed or updated.
 */
public interface TaskActionView extends Presenter {
    void onTaskStarted();
    void onTaskAdded(DownloadItem task);
    void onTaskRemoved(DownloadItem task);
    void onTaskUpdated(DownloadItem task);
}
