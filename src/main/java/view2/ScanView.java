/*
 * Declares scan screen callbacks for the start, loading, progress, empty, error and done states.
 * It also covers found, cleanable and selected sizes, message text, and a Context.
 */
package view2;

import android.content.Context;

import presenter2.MvpView;

public interface ScanView extends MvpView 
{
    void showScanStart();
    void setLoading(boolean b);
    void showScanProgress(long size);
    void hideScanLoading();
    void showScanEmpty();
    void showScanError();
    void showCleanableSize(long size);
    void showScanDone();
    void showSelectedSize(long size);
    void showFoundSize(long scanedSize);
    void showScanMessage(String message, String message2);
    Context getContext();
}
