/*
 * Click handler whose behaviour is chosen by kind. It either switches RecentAppLaunchFragment to
 * the background tab or toggles the keep-best checkbox of AlvaVelMainActivity and changes the
 * photo selection to match.
 */
package app.recentapp.ui;

import android.view.View;

import app.photo.AlvaVelAdapter;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

import recyclebin.PhotoFolder;

/**
 * Kind 0 selects the background tab of a RecentAppLaunchFragment. Any other kind toggles "keep
 * best" selection in AlvaVelMainActivity.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SelectAllClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RecentAppLaunchFragment) target).selectTab(2);
                return;
            default:
                {
                    AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                    // The checkbox is toggled first, so the branch below acts on its new state.
                    activity.keepBestCheckBox.toggle();
                    if (activity.keepBestCheckBox.isChecked()) {
                        activity.photoAdapter.selectAllButBest();
                    } else {
                        // Unchecking clears every section's selected photos and zeroes the count
                        // and size, keeping the totals equal to the now-empty selections; they are
                        // reset before updateCleanButton so the button sees zero.
                        AlvaVelAdapter adapter = activity.photoAdapter;
                        int size = adapter.sections.size();
                        for (int i = 0; i < size; i++) {
                            ((PhotoFolder) adapter.getSection(i)).selectedPhotos.clear();
                        }
                        adapter.selectedCount = 0;
                        adapter.selectedSize = 0L;
                        adapter.notifyDataSetChanged();
                        adapter.updateCleanButton();
                    }
                    return;
                }
        }
    }
}
