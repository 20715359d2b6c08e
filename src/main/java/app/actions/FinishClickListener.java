/*
 * FinishClickListener closes the gallery fragment's host activity when clicked; the gallery wires
 * it to its title bar's back button.
 */
package app.actions;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final JalriViaGalleryFragment owner;

    public FinishClickListener(JalriViaGalleryFragment jalriViaGalleryFragment) {
        this.owner = jalriViaGalleryFragment;
    }

    @Override
    public final void onClick(View v) {
        // requireActivity throws if the fragment is not attached at click time.
        owner.requireActivity().finish();
    }
}
