package contract;

import android.content.Context;

import fancy.lib.gameassistant.model.GameApp;

import java.util.List;

import presenter2.MvpView;

/**
 * View of the remove-games screen.
 */
public interface RemoveGameView extends MvpView {
    Context getContext();

    /**
     * Shown until showGames delivers the list of games that can be removed.
     */
    void showLoading();

    void showGames(List<GameApp> apps);
}
