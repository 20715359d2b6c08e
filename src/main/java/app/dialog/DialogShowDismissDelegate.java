/*
 * Shows and dismisses one DialogFragment from either a fragment or an activity host. Hosts of the
 * expected types route the call through their DialogHostDelegate, which first drops any dialog
 * already shown or pending under the same tag. The tag is then kept in pendingTag for a later
 * dismissDialog. Other hosts get an immediate showNow on the matching fragment manager.
 * dismissDialog clears the kept tag through the activity and then dismisses the fragment, allowing
 * state loss.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welvelix.common.activity.ThinkActivity;

import app.fragment.BaseActivity;
import app.ui2.DialogHostDelegate;
import app.core2.Logger;

public final class DialogShowDismissDelegate {
    public static final Logger logger = new Logger("DialogShowDismissDelegate");

    /**
     * The dialog fragment this delegate shows and dismisses, passed in by its owner.
     */
    public final DialogFragment fragmentManager;

    /**
     * Tag of the last show routed through a host delegate. It is null before that, after
     * dismissDialog, or when showNow was used.
     */
    public String pendingTag;

    public DialogShowDismissDelegate(DialogFragment fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void showDialogInFragment(Fragment fragment, String tag) {
        final DialogFragment fragmentManager = this.fragmentManager;
        if (fragment instanceof BaseActivity) {
            BaseActivity host = (BaseActivity) fragment;
            DialogHostDelegate dialogHostDelegate = host.dialogHostDelegate;
            if (dialogHostDelegate.hasDialogOrPending(tag)) {
                logger.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(tag));
                dialogHostDelegate.dismissDialogSafely(tag);
            }
            dialogHostDelegate.showDialogSafely(fragmentManager, tag);
            pendingTag = tag;
        } else {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // showNow commits synchronously, so the fragment is added before this method returns;
            // pendingTag is not set on this path.
            fragmentManager.showNow(childFragmentManager, tag);
        }
    }

    public final void showDialogInActivity(FragmentActivity activity, String tag) {
        // A null or finishing activity makes the call a no-op, so nothing is committed to a host
        // that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final DialogFragment fragmentManager = this.fragmentManager;
        if (activity instanceof ThinkActivity) {
            ThinkActivity host = (ThinkActivity) activity;
            DialogHostDelegate dialogHostDelegate = host.dialogHostDelegate;
            if (dialogHostDelegate.hasDialogOrPending(tag)) {
                logger.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(tag));
                host.dismissDialogByTag(tag);
            }
            dialogHostDelegate.showDialogSafely(fragmentManager, tag);
            pendingTag = tag;
        } else {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            fragmentManager.showNow(supportFragmentManager, tag);
        }
    }

    public final void dismissDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof ThinkActivity) {
            ThinkActivity host = (ThinkActivity) activity;
            String pendingTag = this.pendingTag;
            if (pendingTag != null) {
                host.dismissDialogByTag(pendingTag);
                this.pendingTag = null;
            }
        }
        // Runs for any live host, including ones that are not ThinkActivity, and allows state loss
        // so it does not throw after the host's state has been saved.
        fragmentManager.dismissAllowingStateLoss();
    }
}
