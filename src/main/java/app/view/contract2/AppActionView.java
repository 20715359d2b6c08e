/*
 * View contract through which a presenter shows loading, progress, total size, a LongPair result
 * and last-used time.
 */
package app.view.contract2;

import android.content.Context;

import presenter2.MvpView;
import util.LongPair;

public interface AppActionView extends MvpView {
    void setLoading(boolean loading);
    void setProgress(float progress);
    Context getContext();
    void setTotalSize(long size);
    void showResult(LongPair result);
    void setLastUsedTime(long time);

}
