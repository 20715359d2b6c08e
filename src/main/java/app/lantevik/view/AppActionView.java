/*
 * Contract to request a refresh and to show one game app's detail.
 */
package app.lantevik.view;

import fancy.lib.gameassistant.model.GameApp;

import presenter.Presenter;

public interface AppActionView extends Presenter {

    void onRefreshRequested();

    void showAppDetail(GameApp app);
}
