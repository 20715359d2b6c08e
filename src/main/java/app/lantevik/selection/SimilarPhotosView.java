/*
 * View contract for a photo scan screen: start and finish states, the current step, current/total
 * progress with item text, folder groups, a summary and details, hiding progress, and a Context.
 */
package app.lantevik.selection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import presenter2.MvpView;
import recyclebin.PhotoFolder;

public interface SimilarPhotosView extends MvpView {

    void showJunkGroups(List<PhotoFolder> items);

    void showSummary(int i, long j, ArrayList photoFolders);

    void showStart();

    void setStep(int i);

    void hideProgress();

    void setProgressPair(int current, int total);

    void setCurrentItem(int i, String str);

    void showFinish();

    Context getContext();

    void showDetails(long j, List list);
}
