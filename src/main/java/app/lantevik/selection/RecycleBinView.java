/*
 * View contract for a recycle-bin screen: an int count and progress, photo groups by category,
 * name and size text keyed by an int, empty and done states, and a Context.
 */
package app.lantevik.selection;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;
import recyclebin.RecycleBinPhotoGroup;

public interface RecycleBinView extends MvpView {
    Context getContext();

    void setCount(int i);

    void setProgress(int i);

    void showCategories(List<RecycleBinPhotoGroup> list);

    void showDone();

    void showEmpty();

    void showItemName(int i, String str);

    void showItemSize(int i, String str);
}
