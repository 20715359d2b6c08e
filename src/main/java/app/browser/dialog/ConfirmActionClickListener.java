/*
 * Handles clicks for two fragments, chosen by an action code. Code 0 closes a delete-bookmark
 * dialog without deleting anything. Any other code toggles selection of the photo shown in a pager
 * and refreshes the selected-count title. The fragment passed in must match the type its code
 * expects.
 */
package app.browser.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import oblebex.WebBrowserFragment;

import app.dialog.DialogShowDismissDelegate;

import photoview.PhotoViewFragment;

import fancybattery.clean.security.phonemaster.R;

public final class ConfirmActionClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int action;

    public ConfirmActionClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Fragment fragment = this.fragment;

        switch (action) {
            case 0: {
                DeleteBookmarkDialogFragment dialogFragment = (DeleteBookmarkDialogFragment) fragment;
                final WebBrowserFragment parentFragment = (WebBrowserFragment) dialogFragment.getParentFragment();
                // With no parent fragment, the click does nothing and the dialog stays open.
                if (parentFragment == null) {
                    return;
                }

                DialogShowDismissDelegate delegate = dialogFragment.delegate;
                // A pending tag is handed to the parent's host delegate and then cleared, so the
                // same tag is not dismissed twice.
                if (delegate.pendingTag != null) {
                    parentFragment.dialogHostDelegate.dismissDialogSafely(delegate.pendingTag);
                    delegate.pendingTag = null;
                }

                delegate.fragmentManager.dismissAllowingStateLoss();
                return;
            }

            default: {
                PhotoViewFragment photoFragment = (PhotoViewFragment) fragment;
                // The toggle comes first so that the checked state read next is the new one, and
                // setSelected runs before getSelectedCount so the title includes this change.
                photoFragment.selectCheckBox.toggle();
                photoFragment.dataProvider.setSelected(
                    photoFragment.screenshotPager.getCurrentItem(),
                    photoFragment.selectCheckBox.checked);

                // The title is rebuilt from the provider's count; a count of 3, for example, fills
                // the format's single argument with 3.
                String title = photoFragment.getString(R.string.title_selected_count,
                    new Object[] { photoFragment.dataProvider.getSelectedCount() });
                photoFragment.selectCountText.setText(title);
                return;
            }
        }

    }
}
