/*
 * Click listener that deletes the clip shown on the content screen. It builds a DeleteClipTask,
 * stores it as the activity's primaryTask and sets the activity's finishListener before starting
 * it. It then runs the task through TaskExecutor with the single current clipContent.
 */
package app.clipboard2;

import android.view.View;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

import app.clipboard.task.DeleteClipTask;
import app.core2.TaskExecutor;

public final class ClipboardExportClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipboardExportClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManagerContentActivity activity = this.activity;
        DeleteClipTask task = new DeleteClipTask(activity);
        activity.primaryTask = task;
        task.listener = activity.finishListener;
        TaskExecutor.execute(task, new ClipContent[]{activity.clipContent});
    }
}
