/*
 * MVP view contract that supplies a context, shows or hides a loading indicator and shows an empty
 * state.
 */
package app.mvp.view;

import android.content.Context;

import presenter2.MvpView;

public interface ViewCallback extends MvpView {
    Context getContext();

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showEmptyState();
}
