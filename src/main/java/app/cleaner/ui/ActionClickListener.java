/*
 * Routes a view click to one of three behaviours, picked by the integer type given at
 * construction. Each behaviour casts the stored target to the class it expects, so a type paired
 * with the wrong target throws ClassCastException on click. Type 0 expects an AlbumAdapter and
 * puts the gallery fragment that hosts the album sheet back on its recent view. Type 1 expects a
 * ChooseLockPatternActivity and completes pattern setup. Any other type expects a
 * NativeAppOpenTopBar and finishes its activity.
 */
package app.cleaner.ui;

import android.app.Activity;
import android.view.View;

import appopen.ActivityHost;

import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.ads.ui.view.NativeAppOpenTopBar;
import fancy.lib.applock.ui.activity.ChooseLockPatternActivity;

import fancybattery.clean.security.phonemaster.R;

import app.actions.AlbumSheetRef;
import app.actions.JalriViaGalleryFragment;
import app.core2.Logger;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; AlbumAdapter binds its recent row with 0.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override public final void onClick(View v) {
        switch (type) {
            case 0: {
                // With no sheet reference attached to the adapter, the click is ignored.
                AlbumSheetRef listener = ((AlbumAdapter) target).dialogHolder;
                if (listener != null) {
                    JalriViaGalleryFragment.AlbumSheetFragment dialog = listener.sheet;
                    JalriViaGalleryFragment hostFragment = (JalriViaGalleryFragment) dialog.getParentFragment();
                    // getParentFragment returns null once the sheet is detached from its host, and
                    // then the sheet is left open with nothing changed.
                    if (hostFragment != null) {
                        hostFragment.titleText.setText(R.string.recently);
                        hostFragment.presenterHolder.getPresenter().loadData();
                        // The sheet is dismissed only after the host's title and data have been
                        // updated.
                        dialog.dismiss();
                    }
                }
                break;
            }

            case 1: {
                ChooseLockPatternActivity activity = (ChooseLockPatternActivity) target;
                ChooseLockPatternActivity.LOG.info("Success to set Lock Pattern.", null);
                // Completes setup with the pattern already stored on the activity, not one read
                // from the clicked view.
                activity.completePatternSetup(activity.pattern);
                break;
            }

            default: {
                NativeAppOpenTopBar topBar = (NativeAppOpenTopBar) target;
                // Clicks that arrive before the top bar is ready are ignored.
                if (topBar.ready) {
                    NativeAppOpenTopBar.NativeAppOpenTopBarListener listener = topBar.listener;
                    if (listener != null) {
                        // The listener must be an ActivityHost whose activity is a
                        // NativeAppOpenActivity; any other listener fails the cast.
                        Activity activity = (NativeAppOpenActivity) ((ActivityHost) listener).activity;
                        Logger logger = NativeAppOpenActivity.LOG;
                        activity.finish();
                    }
                }
            }
        }
    }
}
