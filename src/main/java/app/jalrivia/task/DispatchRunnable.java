/*
 * Runs one of two actions chosen by an integer type, casting target and payload to what that
 * action needs: type 0 refreshes a gallery presenter's view with a new list of groups, and type 1
 * starts an activity from a context with an intent. Any other type does nothing.
 */
package app.jalrivia.task;

import android.content.Context;
import android.content.Intent;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import contract.PhotoCompressGalleryView;

import fancy.lib.jalrivia.ui.presenter.JalriViaGalleryPresenter;

import java.util.ArrayList;

import app.common.CollectionUtils3;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 and 1 are the only handled values.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                JalriViaGalleryPresenter presenter = (JalriViaGalleryPresenter) this.target;
                ArrayList list = (ArrayList) this.payload;
                ArrayList galleries = presenter.groups;
                PhotoCompressGalleryView view = (PhotoCompressGalleryView) presenter.view;
                // With no view attached, the presenter's groups are left untouched and the new
                // list is dropped.
                if (view != null) {
                    // Clearing first makes a null or empty list show no groups rather than the
                    // previous ones.
                    galleries.clear();
                    if (CollectionUtils3.isNotEmpty(list)) {
                        galleries.addAll(list);
                    }
                    view.showImages(galleries);
                }
                return;
            }
            case 1: {
                // reads the static field so the activity class gets initialized
                int ignored = CommonGuideDialogActivity.DEFAULT_MODE;
                ((Context) this.target)
                        .startActivity((Intent) this.payload);
                return;
            }
        }
    }
}
