/*
 * Deletes the given games from the game_boost_app table and tells a listener when it has done so.
 * The list is fixed at construction. doWork issues one delete per game, matching on both package
 * and activity name, and returns TRUE. It returns FALSE when there was nothing to delete. onResult
 * calls onGamesRemoved only on TRUE.
 */
package app.evvator;

import android.content.Context;

import app.zalmenia.ZalmeNiaManager;
import app.task.TrackedAsyncTask;
import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

public final class RemoveGamesTask extends TrackedAsyncTask {
    public RemoveGamesListener listener;
    public final ZalmeNiaManager manager;
    /**
     * Holds the list reference passed to the constructor, so changes made to that list by the
     * caller before doWork runs are seen.
     */
    public final ArrayList<GameApp> games;

    public RemoveGamesTask(Context context, ArrayList<GameApp> games) {
        manager = ZalmeNiaManager.getInstance(context);
        this.games = games;
    }

    @Override
    public final void onTaskStart() {
    }

    @Override
    public final Object doWork(Object[] params) {
        // A null or empty list returns FALSE, and the listener is then never called.
        if (games == null || games.isEmpty()) {
            return Boolean.FALSE;
        }

        int size = games.size();
        // TRUE follows even when no row matched, because the count of deleted rows is not checked.
        for (int i = 0; i < size; i++) {
            GameApp game = games.get(i);
            manager.database.helper.getReadableDatabase()
                    .delete("game_boost_app", "package_name=? AND activity_name=?", new String[]{game.packageName, game.activityName});
        }
        return Boolean.TRUE;
    }

    @Override
    public final void onResult(Object o) {
        if ((Boolean) o) {
            if (listener != null) {
                listener.onGamesRemoved();
            }
        }
    }

    public interface RemoveGamesListener {
        void onGamesRemoved();
    }
}
