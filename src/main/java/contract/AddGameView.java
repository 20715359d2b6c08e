package contract;

import android.content.Context;

import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

import presenter2.MvpView;

/**
 * View of the add-game screen: the apps that can still be added, and each one added.
 */
public interface AddGameView extends MvpView {
    Context getContext();

    void showLoading();

    /**
     * The apps that can still be added to the boost list.
     */
    void showGames(ArrayList<GameApp> apps);

    /**
     * One app has been added.
     */
    void onGameAdded(GameApp app);
}
