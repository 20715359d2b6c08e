/*
 * Runs one of two deferred actions picked by kind: 0 calls a() on a com.facebook.b_2 target. Any
 * other value clears the photo group data of the activity held by an ItemKeyHolder, then refreshes
 * its adapter and recounts the selection.
 */
package app.callbacks;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity.ItemKeyHolder;

public final class TaskRunnable implements Runnable
{
    public final Object target;
    public final int kind;

    public TaskRunnable(Object obj, int code)
    {
        target = obj;
        kind = code;
    }

    @Override
    public final void run()
    {
        switch (kind) {
            default: {
                AlvaVelMainActivity t = ((ItemKeyHolder) target).activity;
                t.photoGroupData = null;
                t.photoAdapter.notifyDataSetChanged();
                t.photoAdapter.recountSelection();
                return;
            }
            case 0: {
                ((com.facebook.b_2) target).a();
                return;
            }
        }
    }
}
