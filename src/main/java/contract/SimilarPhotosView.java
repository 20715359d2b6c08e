package contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import presenter2.MvpView;
import recyclebin.PhotoFolder;

/**
 * Similar photos screen as its presenter and tasks drive it: scan start, progress, groups as they
 * form, the result, and the clean that follows.
 */
public interface SimilarPhotosView extends MvpView {
    @Override
    Context getContext();

    void onScanStart();

    /** Progress of grouping: scanned photos out of total. */
    void onScanProgress(int total, int scanned);

    /** Groups found so far, while the scan goes on. */
    void onGroupsLoaded(List<PhotoFolder> groups);

    /** The photos changed in place (e.g. a sharpness score): redraw them. */
    void notifyDataChanged();

    /**
     * The final call of a scan that runs to the end; onGroupsLoaded may have come several times
     * before it.
     */
    void onScanComplete(long totalSize, List<PhotoFolder> groups);

    void onScanStopped();

    /**
     * Starts the clean dialog for filesCount files; updateCleanProgress then reports the count,
     * and onCleanComplete follows with the groups left.
     */
    void showCleanProgressDialog(int filesCount, String taskId);

    void updateCleanProgress(int count);

    void onCleanComplete(int cleanCount, long remainingSize, ArrayList<PhotoFolder> groups);
}
