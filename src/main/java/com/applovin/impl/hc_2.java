package com.applovin.impl;

import photoview.PhotoPagerAdapter;
import photoview.PhotoViewFragment;

/**
 * The app's merged lambda (not AppLovin code): posted once the photo pager is laid out; kind 1
 * gives the pager its pages and opens the photo the viewer was asked for.
 */
public final class hc_2 implements Runnable {
    public final Object target;
    public final int kind;

    public hc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                PhotoViewFragment fragment = (PhotoViewFragment) target;
                // The posted run can outlive the fragment's view; with no view the pager is left
                // alone.
                if (fragment.getView() == null) {
                    return;
                }
                // getInt gives 0 when the argument is missing, so the first photo opens.
                int index = fragment.requireArguments().getInt("photo_view://current_photo_index");
                fragment.screenshotPager.setAdapter(new PhotoPagerAdapter(fragment));
                // false skips the smooth scroll, so the asked-for page is shown at once.
                fragment.screenshotPager.setCurrentItem(index, false);
                // The title, star and check box follow the page shown first as well.
                fragment.pageChangeListener.onPageSelected(index);
                break;
            }
            default:
                // Kinds other than 1 are ignored.
                break;
        }
    }
}
