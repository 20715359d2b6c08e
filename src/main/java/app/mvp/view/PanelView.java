/*
 * MVP view contract for a panel that supplies a context, shows and hides a dialog, takes a float
 * progress, a LongPair callback and a switch on/off state.
 */
package app.mvp.view;

import android.content.Context;

import presenter2.MvpView;

import util.LongPair;

public interface PanelView extends MvpView {
    Context getContext();

    void showDialog();

    void hideDialog();

    void setProgress(float progress);

    void setCallback(LongPair cache);

    void setSwitchEnabled(boolean enabled);
}
