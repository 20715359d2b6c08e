/*
 * Contract for reporting a selected game app and showing selection completion.
 */
package app.lantevik.view;

import fancy.lib.gameassistant.model.GameApp;

import presenter.Presenter;

public interface AppSelectView extends Presenter {

    void onAppSelected(GameApp app);

    void showSelectionDone();
}
