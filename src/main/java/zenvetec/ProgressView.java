/*
 * MVP view for a progress display. It sets the value, shows or hides the display, marks a start
 * with a view type, and supplies a Context.
 */
package zenvetec;

import android.content.Context;

import presenter2.MvpView;

/**
 * 进度显示 View。
 */
public interface ProgressView extends MvpView {
    void setProgress(int progress);
    void setProgressVisible(boolean visible);
    void onProgressStarted(int viewType);
    Context getContext();
}
