/*
 * MVP view contract that supplies an Android context and can hide its content.
 */
package app.mvp.view;

import android.content.Context;

import presenter2.MvpView;

public interface ContextView extends MvpView {
    Context getContext();

    void hideContent();
}
