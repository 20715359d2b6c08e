/*
 * Shows a two-page horizontal pager whose first page is narrower than the pager, so the edge of
 * the second page stays visible beside it. The constructor sets the spacing and attaches the inner
 * adapter. The adapter builds each page on demand as a centred, full-size row holding a 300 dp
 * wide frame, and removes it again when the pager drops it.
 */
package fancy.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.servicestarter.DensityUtils;

public class AdDragLayout extends ViewPager {
    public static final int INITIAL_PAGE = 0;

    public AdDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
            }
        };
        // Padding and margin are raw pixels. With clipping to padding turned off, the one-pixel
        // side padding does not cut off the neighbouring page while it scrolls.
        setPadding(1, 0, 1, 0);
        setPageMargin(1);
        setClipToPadding(false);

        AdPagerAdapter adapter = new AdPagerAdapter();
        setAdapter(adapter);
        addOnPageChangeListener(pageChangeListener);
    }

    public void setAdDragLayoutListener(final Listener listener) {
    }

    public interface Listener {
    }

    public final class AdPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public final int getCount() {
            // Fixed at two pages, so instantiateItem and getPageWidth only ever receive positions
            // 0 and 1.
            return 2;
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough here.
            return view == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final LinearLayout adLayout = new LinearLayout(container.getContext());
            // The two -1 values are MATCH_PARENT, so the row fills the page and its centre gravity
            // places the frame in the middle.
            final ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            adLayout.setLayoutParams(adLayoutParams);
            adLayout.setGravity(Gravity.CENTER);
            container.addView(adLayout);

            View adContainer = new FrameLayout(container.getContext());
            // The frame is 300 dp wide, converted to pixels for the container's display; its
            // height follows its content.
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPxWithContext(container.getContext(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            adLayout.addView(adContainer);
            if (position == 1) {
            }
            return adLayout;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public final float getPageWidth(int position) {
            // Page 0 takes 0.83 of the pager width. On a 1000 px wide pager the next page starts
            // about 830 px in, and roughly 170 px of it shows. Page 1 fills the full width.
            return position == 0 ? 0.83F : 1F;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Reverses the addView in instantiateItem; the object is the same row view returned
            // there.
            container.removeView((View) object);
        }
    }
}
