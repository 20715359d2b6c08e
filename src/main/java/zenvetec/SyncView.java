/*
 * Callbacks for a sync run: start, progress as a long, finish, failure, and a changed TabInfo
 * item.
 */
package zenvetec;

import browsermodel.TabInfo;
import presenter.Presenter;

public interface SyncView extends Presenter {
    void onSyncStarted();
    void onSyncProgress(long progress);
    void onSyncFinished();
    void onSyncFailed();
    void onSyncItemChanged(TabInfo info);
}
