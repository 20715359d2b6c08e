package contract;

import android.content.Context;

import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

import presenter2.MvpView;

/**
 * View of the game booster main screen: shows the games in the boost list.
 */
public interface GameAssistantMainView extends MvpView {
    Context getContext();

    /**
     * Receives the games currently in the boost list.
     */
    void showGames(ArrayList<GameApp> apps);
}
