// Stand-in for com.google.android.material.tabs.TabLayout (not served as a jar): a horizontal
// strip of tabs (child 0 is the strip, one TabView per tab holding an icon and a title or the
// tab's custom view); a click selects a tab, listeners hear selections, the selected tab is
// underlined. setupWithViewPager ties it to a ViewPager's pages.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_AUTO = 2;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_START = 2;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private final SlidingTabIndicator mTabStrip;
    private Tab mSelectedTab;
    private int mMode = MODE_FIXED;
    private ColorStateList mTabTextColors;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mViewPagerSelectedListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabIndicator(context);
        super.addView(mTabStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- tabs ----

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        addTab(tab, mTabs.size(), setSelected);
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.position = position;
        mTabs.add(position, tab);
        for (int i = position + 1; i < mTabs.size(); i++) {
            mTabs.get(i).position = i;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                mMode == MODE_FIXED ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = mMode == MODE_FIXED ? 1f : 0f;
        mTabStrip.addView(tab.view, position, lp);
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.position = -1;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public void removeTabAt(int position) {
        Tab removed = mTabs.remove(position);
        mTabStrip.removeViewAt(position);
        for (int i = position; i < mTabs.size(); i++) {
            mTabs.get(i).position = i;
        }
        // The selection is cleared before reselecting, so listeners get no onTabUnselected for the
        // removed tab, and none when the last tab goes, unlike Material's TabLayout.
        if (removed == mSelectedTab) {
            mSelectedTab = null;
            if (!mTabs.isEmpty()) {
                selectTab(mTabs.get(Math.max(0, position - 1)));
            }
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.position : -1;
    }

    public void selectTab(Tab tab) {
        selectTab(tab, true);
    }

    /**
     * updateIndicator is ignored: the line moves at the next draw and the strip never scrolls to
     * the tab, while Material's TabLayout animates and scrolls.
     */
    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (current != null) {
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                    mSelectedListeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        mSelectedTab = tab;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).view.setSelected(mTabs.get(i) == tab);
        }
        if (current != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabSelected(tab);
            }
        }
        mTabStrip.invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        mSelectedListeners.clear();
    }

    // ---- looks ----

    public void setTabMode(int mode) {
        // MODE_AUTO is laid out like MODE_SCROLLABLE here, while Material's TabLayout uses fixed
        // widths for MODE_AUTO when the tabs fit.
        mMode = mode;
        for (Tab tab : mTabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
            lp.width = mode == MODE_FIXED ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = mode == MODE_FIXED ? 1f : 0f;
            tab.view.setLayoutParams(lp);
        }
    }

    public int getTabMode() {
        return mMode;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mTabStrip.mIndicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setTabTextColors(ColorStateList textColor) {
        mTabTextColors = textColor;
        for (Tab tab : mTabs) {
            tab.view.update();
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        setTabTextColors(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor}));
    }

    public ColorStateList getTabTextColors() {
        return mTabTextColors;
    }

    // ---- ViewPager ----

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            if (mPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            if (mViewPagerSelectedListener != null) {
                removeOnTabSelectedListener(mViewPagerSelectedListener);
            }
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Only settled page changes move the selection, so the indicator does not follow a drag as
        // it does in Material's TabLayout.
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPagerSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(mViewPagerSelectedListener);
        // Tabs are remade when the adapter is swapped but not when its data change, while
        // Material's TabLayout also observes the adapter's data.
        populateFromPagerAdapter();
        // This listener stays on the pager after a later setupWithViewPager call, while Material's
        // TabLayout removes it.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> populateFromPagerAdapter());
    }

    void populateFromPagerAdapter() {
        removeAllTabs();
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), false);
        }
        if (!mTabs.isEmpty()) {
            int current = Math.min(mViewPager.getCurrentItem(), mTabs.size() - 1);
            selectTab(getTabAt(current));
        }
    }

    // =====================================================================================

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public static class Tab {
        public TabLayout parent;
        public TabView view;
        private Object mTag;
        private Drawable mIcon;
        private CharSequence mText;
        private CharSequence mContentDesc;
        private View mCustomView;
        int position = -1;

        public Tab() {
        }

        public Object getTag() {
            return mTag;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            updateView();
            return this;
        }

        public Tab setCustomView(int resId) {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            return setCustomView(inflater.inflate(resId, view, false));
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public Tab setIcon(Drawable icon) {
            mIcon = icon;
            updateView();
            return this;
        }

        public Tab setIcon(int resId) {
            return setIcon(view.getContext().getDrawable(resId));
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            updateView();
            return this;
        }

        public Tab setText(int resId) {
            return setText(view.getContext().getText(resId));
        }

        public Tab setContentDescription(CharSequence contentDesc) {
            mContentDesc = contentDesc;
            updateView();
            return this;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position && position != -1;
        }

        void updateView() {
            if (view != null) {
                view.update();
            }
        }
    }

    /** One tab: its custom view, or an icon above a title. */
    public final class TabView extends LinearLayout {
        private Tab mTab;
        private final TextView mTextView;
        private final ImageView mIconView;
        private View mCustomView;

        public TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setClickable(true);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
            mIconView = new ImageView(context);
            mIconView.setVisibility(GONE);
            addView(mIconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setMaxLines(2);
            addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setOnClickListener(v -> {
                if (mTab != null) {
                    mTab.select();
                }
            });
        }

        public Tab getTab() {
            return mTab;
        }

        void update() {
            View custom = mTab != null ? mTab.getCustomView() : null;
            if (custom != mCustomView) {
                if (mCustomView != null) {
                    removeView(mCustomView);
                }
                mCustomView = custom;
                if (custom != null) {
                    if (custom.getParent() != null) {
                        ((ViewGroup) custom.getParent()).removeView(custom);
                    }
                    addView(custom);
                }
            }
            boolean hasCustom = custom != null;
            Drawable icon = mTab != null ? mTab.getIcon() : null;
            CharSequence text = mTab != null ? mTab.getText() : null;
            mIconView.setImageDrawable(icon);
            mIconView.setVisibility(!hasCustom && icon != null ? VISIBLE : GONE);
            mTextView.setText(text);
            mTextView.setVisibility(!hasCustom && text != null ? VISIBLE : GONE);
            if (mTabTextColors != null) {
                mTextView.setTextColor(mTabTextColors);
            }
            if (mTab != null && mTab.mContentDesc != null) {
                setContentDescription(mTab.mContentDesc);
            }
        }
    }

    /** The strip of tab views; draws the line under the selected tab. */
    final class SlidingTabIndicator extends LinearLayout {
        final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int mIndicatorHeight;

        SlidingTabIndicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
            mIndicatorPaint.setColor(0xFF03DAC5);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            int position = getSelectedTabPosition();
            if (position >= 0 && position < getChildCount() && mIndicatorHeight > 0) {
                View tab = getChildAt(position);
                canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
            }
        }
    }
}
