/*
 * View contract that receives cleaning progress and then the list of cleaned junk items.
 */
package antivirus.result;

import android.content.Context;

import junk.JunkItem;

import presenter2.MvpView;

import java.util.List;

public interface CleanProgressView extends MvpView {
    void setCleanProgress(int progress);

    Context getContext();

    void showCleanedList(List<JunkItem> list);
}
