/*
 * View contract a presenter uses to show status, progress, messages and delayed items, or to hide
 * the view.
 */
package app.usage.view;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;

public interface ToolbarView extends MvpView {
    void showStatus(int status);

    void hideView();

    Context getContext();

    void showItemsDelayed(ArrayList items, long delay);

    void showProgress(int progress);

    void showMessage(int message);
}
