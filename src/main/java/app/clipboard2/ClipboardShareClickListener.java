/*
 * Click listener that starts a ReplaceClipTask for the clip shown on the content screen. It stores
 * the task as the activity's secondaryTask and sets emptyListener as its listener before
 * execution. It then runs the task through TaskExecutor with the single current clipContent.
 */
package app.clipboard2;

import android.view.View;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

import app.clipboard.task.ReplaceClipTask;
import app.core2.TaskExecutor;

public final class ClipboardShareClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipboardShareClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManagerContentActivity activity = this.activity;
        ReplaceClipTask task = new ReplaceClipTask(activity);
        activity.secondaryTask = task;
        task.listener = activity.emptyListener;
        TaskExecutor.execute(task, new ClipContent[]{activity.clipContent});
    }
}
