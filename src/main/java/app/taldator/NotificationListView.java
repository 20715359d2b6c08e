/*
 * View contract for a notification list, with an empty state and a context for lookups.
 */
package app.taldator;

import android.content.Context;

import presenter2.MvpView;

import java.util.ArrayList;

public interface NotificationListView extends MvpView {
    void showNotifications(ArrayList list);

    void showEmptyView();

    Context getContext();
}
