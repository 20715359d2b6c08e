package com.welvelix.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core2.Logger;

/**
 * Root of the app's dialog fragments: shows and dismisses itself without throwing when the host
 * is finishing or has saved its state.
 */
public class BaseDialogFragment extends DialogFragment {
    public static final Logger LOG = new Logger("BaseDialogFragment");

    /** A dialog fragment shown by an activity of type HOST. */
    public static class ActivityDialogFragment<HOST> extends ThDialog.ThinkDialogFragment<HOST> {
    }

    /** The dialog builder under another name. */
    public static class Builder extends ThDialog.ThinkDialogBuilder {
        public Builder(android.content.Context context) {
            super(context);
        }
    }

    private static boolean isGone(Activity activity) {
        // A null activity counts as gone too, so every caller just does nothing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Shows the dialog under tag, replacing one already shown under that tag. */
    public void showSafely(FragmentActivity activity, String tag) {
        if (isGone(activity)) {
            return;
        }
        showSafely(activity.getSupportFragmentManager(), tag);
    }

    public void showSafely(FragmentManager fragmentManager, String tag) {
        // show() would throw after onSaveInstanceState; the dialog is dropped with a warning
        // instead.
        if (fragmentManager.isStateSaved()) {
            LOG.warn("state saved, dialog not shown: " + tag);
            return;
        }
        Fragment old = fragmentManager.findFragmentByTag(tag);
        // Already shown under this tag: a repeat call does not add it twice.
        if (old == this) {
            return;
        }
        // Another dialog under the tag is closed first, so the tag then names only this one.
        if (old instanceof DialogFragment && old != this) {
            ((DialogFragment) old).dismissAllowingStateLoss();
        }
        show(fragmentManager, tag);
    }

    public void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showDialog(FragmentActivity activity) {
        // The class name as tag: two shows of the same class replace each other.
        showSafely(activity, getClass().getName());
    }

    public void showIn(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showInActivity(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    /** Shows the dialog from a fragment, in its child fragment manager. */
    public void showInFragment(Fragment fragment, String tag) {
        if (fragment.getActivity() == null || isGone(fragment.getActivity())) {
            return;
        }
        // The child manager ties the dialog to the fragment's lifetime.
        showSafely(fragment.getChildFragmentManager(), tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        if (isGone(activity)) {
            return;
        }
        // Allowing state loss lets it close even after the host saved its state.
        dismissAllowingStateLoss();
    }

    public void dismissSafely() {
        dismissSafely(getActivity());
    }

    public void dismissDialog(FragmentActivity activity) {
        dismissSafely(activity);
    }

    /**
     * The dialog of a fragment that has nothing to show (restored without its arguments or its
     * host): it closes itself as soon as it is shown.
     */
    public Dialog createEmptyDialog() {
        Dialog dialog = new Dialog(requireContext());
        // Closes on its first show, so a restored fragment with nothing to show does not leave an
        // empty window.
        dialog.setOnShowListener(d -> dismissAllowingStateLoss());
        return dialog;
    }
}
