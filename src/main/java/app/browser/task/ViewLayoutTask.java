/*
 * Runs one of three unrelated UI jobs picked by kind, casting value to what that job needs. Kind 0
 * tells a bookmark presenter's view that its list is empty. Kind 1 lays out a StickyHeaderLayout's
 * three children by hand. A full-height header strip and an icon sit along the end edge, which is
 * left in right-to-left layouts and right otherwise. A text label sits beside the icon and shows
 * the section title of the first visible RecyclerView item. Any other kind starts the clean
 * activity's interstitial step with a follow-up built from the listener.
 */
package app.browser.task;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;


import fastscroll.SectionTitleProvider;
import zenvetec.BookmarkManagerView;
import app.common.MathUtils;
import app.core2.Logger;
import app.ui.stickyheader.StickyHeaderHost;
import app.ui.stickyheader.StickyHeaderLayout;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.mireria.ui.activity.CleanJunkActivity;
import fancy.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

import java.util.Objects;

public final class ViewLayoutTask implements Runnable {
    public final int kind;
    public final Object value;

    public ViewLayoutTask(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public final void run() {
        String str;
        int kind = this.kind;
        Object obj = this.value;
        switch (kind) {
            case 0:
                // Kind 0 does nothing when the presenter has no view.
                BookmarkManagerView bookmarkManagerView = (BookmarkManagerView) ((WebBrowserBookmarkPresenter) obj).view;
                if (bookmarkManagerView != null) {
                    bookmarkManagerView.onBookmarkListEmpty();
                    return;
                }
                return;
            case 1:
                StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) obj;
                int headerWidth = stickyHeaderLayout.headerWidth;
                int iconHeight = stickyHeaderLayout.iconHeight;
                View container = stickyHeaderLayout.container;
                int iconWidth = stickyHeaderLayout.iconWidth;
                View icon = stickyHeaderLayout.icon;
                AppCompatTextView appCompatTextView = stickyHeaderLayout.label;
                stickyHeaderLayout.reset();
                View header = stickyHeaderLayout.header;
                boolean visible = stickyHeaderLayout.visible;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden children still take part in
                // layout.
                header.setVisibility(visible ? 0 : 4);
                icon.setVisibility(visible ? 0 : 4);
                // When hidden, the label is hidden too and no positions are computed, so the
                // children keep their previous bounds.
                if (!visible) {
                    appCompatTextView.setVisibility(4);
                    return;
                }
                // Children copy the container's layout direction so their text and padding resolve
                // the same way; 1 is View.LAYOUT_DIRECTION_RTL.
                int layoutDirection = container.getLayoutDirection();
                header.setLayoutDirection(layoutDirection);
                icon.setLayoutDirection(layoutDirection);
                appCompatTextView.setLayoutDirection(layoutDirection);
                boolean rtl = layoutDirection == 1;
                int width = container.getWidth();
                int height = container.getHeight();
                Rect padding = stickyHeaderLayout.getPadding();
                // The header sits at the left padding edge in RTL and against the right padding
                // edge otherwise. For example, width 1080, right padding 0 and headerWidth 48 give
                // a left of 1032.
                int headerLeft = rtl ? padding.left : width - padding.right - headerWidth;
                int headerTop = padding.top;
                // max keeps the bottom at or below the top, so a container shorter than its
                // padding gives a zero-height header rather than a negative one.
                stickyHeaderLayout.layoutChild(header, headerLeft, headerTop, headerLeft + headerWidth, Math.max(height - padding.bottom, headerTop));
                int iconLeft = rtl ? padding.left : width - padding.right - iconWidth;
                // The icon is placed topOffset below the top padding, at the same end edge as the
                // header.
                int iconTop = stickyHeaderLayout.topOffset + padding.top;
                stickyHeaderLayout.layoutChild(icon, iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
                StickyHeaderHost stickyHeaderHost = (StickyHeaderHost) stickyHeaderLayout.host;
                RecyclerView recyclerView = stickyHeaderHost.recyclerView;
                SectionTitleProvider stickyHeaderAdapter = stickyHeaderHost.adapter;
                // Falls back to the RecyclerView's adapter when the host has none, but only if it
                // implements SectionTitleProvider.
                if (stickyHeaderAdapter == null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SectionTitleProvider) {
                        stickyHeaderAdapter = (SectionTitleProvider) adapter;
                    }
                }
                if (stickyHeaderAdapter != null) {
                    // Title is taken from the adapter position of the first visible child
                    int position;
                    // -1 marks no usable position, either because there are no children or because
                    // there is no layout manager; the title then stays null and the label is
                    // hidden.
                    if (recyclerView.getChildCount() == 0) {
                        position = -1;
                    } else {
                        View child = recyclerView.getChildAt(0);
                        RecyclerView.LayoutManager layoutManager = stickyHeaderHost.getLayoutManager();
                        if (layoutManager == null) {
                            position = -1;
                        } else {
                            position = layoutManager.getPosition(child);
                        }
                    }
                    if (position != -1) {
                        // A null or empty title from getTitle also hides the label below.
                        str = stickyHeaderAdapter.getTitle(position);
                    } else {
                        str = null;
                    }
                } else {
                    str = null;
                }
                boolean isEmpty = TextUtils.isEmpty(str);
                appCompatTextView.setVisibility(isEmpty ? 4 : 0);
                if (!isEmpty) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appCompatTextView.getLayoutParams();
                    // The label is remeasured only when its text changes; otherwise the last
                    // measured size is reused.
                    if (!Objects.equals(appCompatTextView.getText(), str)) {
                        appCompatTextView.setText(str);
                        // Each axis is measured against the full container size in exact mode,
                        // where 1073741824 is View.MeasureSpec.EXACTLY. The space already used is
                        // subtracted: horizontal padding, icon width and side margins on one axis,
                        // and vertical padding with top and bottom margins on the other. The
                        // label's own width and height params are honored.
                        appCompatTextView.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, 1073741824), padding.left + padding.right + iconWidth + ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin, ((ViewGroup.MarginLayoutParams) layoutParams).width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, 1073741824), padding.top + padding.bottom + ((ViewGroup.MarginLayoutParams) layoutParams).topMargin + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin, ((ViewGroup.MarginLayoutParams) layoutParams).height));
                    }
                    int measuredWidth = appCompatTextView.getMeasuredWidth();
                    int measuredHeight = appCompatTextView.getMeasuredHeight();
                    // In RTL the label starts right after the icon plus its left margin. Otherwise
                    // its right edge sits iconWidth plus the right margin inside the right
                    // padding. For example, width 1080, padding 0, iconWidth 48, rightMargin 8 and
                    // measured width 200 give a left of 824.
                    int labelLeft = rtl ? padding.left + iconWidth + ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin : width - padding.right - iconWidth - ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin - measuredWidth;
                    int gravity = layoutParams.gravity;
                    // Masks 7 and 112 are Gravity's horizontal and vertical masks; 1 is
                    // CENTER_HORIZONTAL, 5 is RIGHT, 16 is CENTER_VERTICAL and 80 is BOTTOM.
                    int horizontalGravity = gravity & 7;
                    // Horizontal gravity sets how far the label is lifted: half its height when
                    // centered, its full height for RIGHT, and none otherwise. A 40px label that
                    // is centered lifts by 20.
                    int labelShift = horizontalGravity != 1 ? horizontalGravity != 5 ? 0 : measuredHeight : measuredHeight / 2;
                    int verticalGravity = gravity & 112;
                    int anchorOffset;
                    // Vertical gravity picks the anchor point on the icon: the middle of its
                    // padded content, its bottom content edge for BOTTOM, or its top padding
                    // otherwise. An icon 60 tall with 10 padding on each side gives 30, 50 or 10.
                    if (verticalGravity != 16) {
                        anchorOffset = verticalGravity != 80 ? icon.getPaddingTop() : iconHeight - icon.getPaddingBottom();
                    } else {
                        int paddingTop = icon.getPaddingTop();
                        anchorOffset = (iconHeight - paddingTop - icon.getPaddingBottom()) / 2 + paddingTop;
                    }
                    // The top is kept between the top padding plus top margin and the lowest
                    // position that still fits the label above the bottom padding and margin. For
                    // example, iconTop 100, anchor 30 and lift 20 give 110 when that fits.
                    int clamp = MathUtils.clamp(iconTop + anchorOffset - labelShift, padding.top + ((ViewGroup.MarginLayoutParams) layoutParams).topMargin, height - padding.bottom - ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin - measuredHeight);
                    stickyHeaderLayout.layoutChild(appCompatTextView, labelLeft, clamp, labelLeft + measuredWidth, measuredHeight + clamp);
                    return;
                }
                return;
            default:
                final CleanJunkActivity.AnimationEndListener animationEndListener = (CleanJunkActivity.AnimationEndListener) obj;
                final PerformCleanActivity performCleanActivity = animationEndListener.activity;
                final com.applovin.impl.sdk.ad.e_2 afterAdTask = new com.applovin.impl.sdk.ad.e_2(animationEndListener, 6);
                final Logger logger = CleanJunkActivity.logger;
                // The default kind expects a CleanJunkActivity.AnimationEndListener; its activity
                // receives showInterstitialAdThen with a task built from the listener and 6.
                performCleanActivity.showInterstitialAdThen(afterAdTask);
                return;
        }
    }
}
