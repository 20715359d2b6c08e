package zenvetec;

import model.DownloadItem;
import presenter.Presenter;

/**
 * Actions on the downloads list: undo the pending removals, or remove, cancel or restart one
 * download.
 */
public interface TaskActionView extends Presenter {
    void undoPendingRemoves();
    void removeDownload(DownloadItem item);
    void cancelDownload(DownloadItem item);
    void downloadAgain(DownloadItem item);
}
