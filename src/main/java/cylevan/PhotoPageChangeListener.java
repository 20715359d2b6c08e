/*
 * Keeps the image viewer in step with paging. When a page is selected, it rewrites the title
 * counter, switches the activity's current file to that page's file and refreshes the selection
 * state and the title bar. Scroll callbacks are ignored.
 */
package cylevan;

import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MelmeRelImageViewActivity activity;

    public PhotoPageChangeListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        MelmeRelImageViewActivity weakReference = this.activity;
        TitleBar.Configure configure = weakReference.titleBar.getConfigure();
        // Positions are zero-based, so selecting position 2 of 10 files shows "3 / 10".
        configure.setTitle((position + 1) + " / " + weakReference.photoGroup.files.size());
        configure.apply();
        // The current file is updated before updateSelectionState so that the refreshed state
        // describes the newly shown photo.
        weakReference.currentFile = weakReference.photoGroup.files.get(position);
        weakReference.updateSelectionState();
        weakReference.titleBar.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
