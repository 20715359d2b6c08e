/*
 * View callbacks for a junk scan: start, progress counts and sizes, found file groups, a summary,
 * and the context to use.
 */
package mireria.ui.view;

import android.content.Context;

import elvifen.FileGroup;
import elvifen.GroupStats;

import java.util.List;

import presenter2.MvpView;

public interface JunkScanView extends MvpView {
    Context getContext();

    void showJunkItems(List<FileGroup> fileGroups);
    void showScanProgress(int totalCount, long totalSize);

    void showScanStart();

    void showScanSummary(GroupStats groupStats);
}
