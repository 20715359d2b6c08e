/*
 * View for a cleanup screen that shows a loading state and then a total size in bytes.
 */
package app.scan.view;

import android.content.Context;

import presenter2.MvpView;

public interface CleanupView extends MvpView {

    Context getContext();
    void showLoading();
    void showTotalSize(long bytes);
}
