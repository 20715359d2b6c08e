/*
 * View that receives duplicate-entry groups together with the currently selected items, per-bucket
 * usage counters keyed by int, and loading-state toggles.
 */
package app.scan.view;

import android.content.Context;
import android.util.SparseArray;

import app.itemmodel.BaseItem;
import app.resources.EntryGroup;
import app.resources.UsageCounters;
import presenter2.MvpView;

import java.util.ArrayList;
import java.util.HashSet;

public interface DuplicateResultView extends MvpView {
    
    void showDuplicateGroups(ArrayList<EntryGroup> list, HashSet<BaseItem> selected);
    void showGroupSizes(SparseArray<UsageCounters> buckets);

    void showLoadingState();
    void hideLoadingState();

    Context getContext();
}
