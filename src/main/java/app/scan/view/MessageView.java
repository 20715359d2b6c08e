/*
 * View that shows a text message, an empty state or a numeric count.
 */
package app.scan.view;

import android.content.Context;

import presenter2.MvpView;

public interface MessageView extends MvpView {

    Context getContext();
    void showMessage(String msg);
    void showEmptyState();
    void showCount(int num);
}
