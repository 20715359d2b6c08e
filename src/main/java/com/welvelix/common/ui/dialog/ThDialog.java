package com.welvelix.common.ui.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's dialog fragment. Subclasses build their dialog in onCreateDialog with a
 * ThinkDialogBuilder; showSafely/dismissSafely (from BaseDialogFragment) show and close it.
 * The nested types are the names the callers use for the fragment, the builder and list rows.
 */
public class ThDialog extends BaseDialogFragment {

    /** How big the dialog is drawn. */
    public enum DialogSize {
        NORMAL, BIG
    }

    /** A dialog fragment shown by a host of type HOST (an activity or, for some, a fragment). */
    public static class ThinkDialogFragment<HOST> extends ThDialog {
        @SuppressWarnings("unchecked")
        public HOST getHostActivity() {
            // Unchecked: a host of another type fails with ClassCastException where the caller
            // uses it, not here. Null when not attached.
            return (HOST) getActivity();
        }
    }

    public static class BaseDialogFragment<HOST> extends ThinkDialogFragment<HOST> {
    }

    /** A dialog fragment whose host is a fragment. */
    public static class FragmentHostDialog<HOST> extends ThinkDialogFragment<HOST> {
        @SuppressWarnings("unchecked")
        public HOST getHostFragment() {
            // Null when shown from an activity's manager rather than a fragment's child manager;
            // same unchecked cast.
            Fragment parent = getParentFragment();
            return (HOST) parent;
        }
    }

    /**
     * ThinkDialog's builder under this name; ThinkDialog extends ThDialog, so each class refers to
     * the other.
     */
    public static class ThinkDialogBuilder extends ThinkDialog.ThinkDialogBuilder {
        public ThinkDialogBuilder(Context context) {
            super(context);
        }
    }

    public static class Builder extends ThinkDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class ListItem extends ThinkDialog.ListItem {
        public ListItem() {
        }

        public ListItem(CharSequence title) {
            super(title);
        }

        public ListItem(int id, CharSequence title) {
            super(id, title);
        }
    }

    public static class MenuItem extends ThinkDialog.Item {
        public MenuItem() {
        }

        public MenuItem(CharSequence title) {
            super(title);
        }

        public MenuItem(int id, CharSequence title) {
            super(id, title);
        }
    }

    /** Shows a new dialog fragment in the activity (alias of showSafely for static callers). */
    public static void show(ThDialog dialog, FragmentActivity activity, String tag) {
        // Same result as dialog.showSafely(activity, tag).
        dialog.showSafely(activity, tag);
    }
}
