/*
 * Clears the "new" mark on one game, both in memory and in the game_boost_app row keyed by its
 * package and activity names. The field named database holds the ZalmeNiaManager, and its own
 * database field supplies the SQLite helper. doWork returns 0L in every case. When a listener is
 * set, onResult logs that value as the time cost.
 */
package app.evvator;

import android.content.ContentValues;
import android.content.Context;

import database.BaseDatabaseManager;
import app.zalmenia.ZalmeNiaManager;
import app.task.TrackedAsyncTask;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.SelmeMexMainPresenter;
import fancy.lib.gameassistant.ui.presenter.AddGameCallback;

public final class UpdateGameNewFlagTask extends TrackedAsyncTask {
    public final GameApp game;
    public final ZalmeNiaManager database;
    public AddGameCallback listener;

    public UpdateGameNewFlagTask(Context context, GameApp game) {
        this.game = game;
        database = ZalmeNiaManager.getInstance(context);
    }

    @Override
    public final void onTaskStart() {
    }

    @Override
    public final Object doWork(Object[] params) {
        if (game != null) {
            // selected is cleared first and then used as the is_new value, so the stored column
            // becomes 0.
            game.selected = false;
            BaseDatabaseManager databaseManager = database.database;
            ContentValues values = new ContentValues();
            values.put("is_new", Integer.valueOf(game.selected ? 1 : 0));
            databaseManager.helper.getWritableDatabase()
                    .update("game_boost_app", values, "package_name=? AND activity_name=?", new String[]{game.packageName, game.activityName});
        }
        // 0L is returned even when game is null, and onResult casts its argument to Long.
        return 0L;
    }

    @Override
    public final void onResult(Object o) {
        Long result = (Long) o;
        if (listener != null) {
            long timeCost = result;
            // The logged time cost is the constant 0 that doWork returned.
            SelmeMexMainPresenter.logger.debug("==> onBoostGameComplete " + timeCost);
        }
    }
}
