/*
 * Runnable that applies a captured visibility flag and progress value to the presenter's progress
 * view, then passes the stored web text zoom to the view's onProgressStarted.
 */
package app.browser.task;

import android.content.Context;
import android.content.SharedPreferences;

import zenvetec.ProgressView;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class ApplyTabStateTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final boolean visible;
    public final int progress;

    public ApplyTabStateTask(WebBrowserTabPresenter presenter, boolean visible, int progress) {
        this.presenter = presenter;
        this.visible = visible;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressView view = this.presenter.view;
        // When the view or its context is null, nothing is applied, so a task that runs after the
        // view is gone has no effect.
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                view.setProgressVisible(this.visible);
                view.setProgress(this.progress);
                SharedPreferences sp = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                // Falls back to 100 when the preference is unset or no SharedPreferences object is
                // returned.
                int textZoom = sp != null ? sp.getInt("web_text_zoom", 100) : 100;
                view.onProgressStarted(textZoom);
            }
        }
    }
}
