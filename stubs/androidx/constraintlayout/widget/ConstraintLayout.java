// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (not served as a jar): places each
// child by its constraints to the parent or to siblings (top/bottom/start/end/left/right anchors,
// margins, bias, 0dp "match constraint" sizes and a W:H dimension ratio), resolving siblings in
// dependency order; a sibling cycle (a chain) drops the anchors it cannot resolve.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- solving ----

    private static final int UNSET = -2;

    private int resolveAnchor(int targetId, boolean targetEnd, boolean horizontal, int parentStart, int parentEnd,
            int[] starts, int[] ends, boolean[] done) {
        if (targetId == LayoutParams.PARENT_ID) {
            return targetEnd ? parentEnd : parentStart;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == targetId) {
                if (!done[i]) {
                    return Integer.MIN_VALUE;
                }
                View t = getChildAt(i);
                // Margins stay as set next to a GONE target. The library switches to the
                // layout_goneMargin values.
                if (t.getVisibility() == GONE) {
                    return targetEnd ? starts[i] : starts[i];
                }
                return targetEnd ? ends[i] : starts[i];
            }
        }
        return UNSET;
    }

    /** Solves one axis; returns the largest end used (for wrap_content). */
    private int solveAxis(boolean horizontal, int parentSize, int otherSpec, boolean wrap, int[] starts, int[] ends) {
        int n = getChildCount();
        boolean[] done = new boolean[n];
        boolean[] dropStart = new boolean[n];
        boolean[] dropEnd = new boolean[n];
        int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int parentEnd = parentSize - (horizontal ? getPaddingRight() : getPaddingBottom());
        int remaining = n;
        int maxEnd = parentStart;
        while (remaining > 0) {
            boolean progress = false;
            for (int i = 0; i < n; i++) {
                if (done[i]) {
                    continue;
                }
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int startTarget = horizontal ? lp.startTarget() : lp.topToTop != UNSET ? lp.topToTop : lp.topToBottom;
                boolean startTargetEnd = horizontal ? lp.startTargetIsEnd() : lp.topToTop == UNSET && lp.topToBottom != UNSET;
                int endTarget = horizontal ? lp.endTarget() : lp.bottomToBottom != UNSET ? lp.bottomToBottom : lp.bottomToTop;
                boolean endTargetEnd = horizontal ? lp.endTargetIsEnd() : lp.bottomToBottom != UNSET;
                if (wrap && startTarget != UNSET && endTarget == LayoutParams.PARENT_ID) {
                    endTarget = UNSET;
                }
                int a = dropStart[i] || startTarget == UNSET ? UNSET
                        : resolveAnchor(startTarget, startTargetEnd, horizontal, parentStart, parentEnd, starts, ends, done);
                int b = dropEnd[i] || endTarget == UNSET ? UNSET
                        : resolveAnchor(endTarget, endTargetEnd, horizontal, parentStart, parentEnd, starts, ends, done);
                if (a == Integer.MIN_VALUE || b == Integer.MIN_VALUE) {
                    continue;
                }
                int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
                int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
                int dim = horizontal ? lp.width : lp.height;
                int size;
                if (child.getVisibility() == GONE) {
                    size = 0;
                } else if (dim == 0 && a != UNSET && b != UNSET) {
                    size = Math.max(0, b - a - marginStart - marginEnd);
                } else if (dim == LayoutParams.MATCH_PARENT || (dim == 0 && !wrap)) {
                    size = Math.max(0, parentEnd - parentStart - marginStart - marginEnd);
                } else if (dim == 0 && lp.ratio > 0 && !horizontal) {
                    size = (int) (child.getMeasuredWidth() / lp.ratio);
                } else {
                    size = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
                }
                if (!horizontal && lp.ratio > 0 && lp.height == 0 && !(a != UNSET && b != UNSET)) {
                    size = (int) (child.getMeasuredWidth() / lp.ratio);
                }
                int pos;
                if (a != UNSET && b != UNSET) {
                    float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
                    int free = b - a - marginStart - marginEnd - size;
                    pos = a + marginStart + Math.round(free * bias);
                } else if (a != UNSET) {
                    pos = a + marginStart;
                } else if (b != UNSET) {
                    pos = b - marginEnd - size;
                } else {
                    pos = parentStart + marginStart;
                }
                starts[i] = pos;
                ends[i] = pos + size;
                if (child.getVisibility() != GONE) {
                    // measure the final size on this axis
                    int wSpec;
                    int hSpec;
                    if (horizontal) {
                        wSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                        hSpec = childSpec(lp.height, otherSpec, lp.topMargin + lp.bottomMargin);
                        if (lp.ratio > 0 && lp.height == 0) {
                            hSpec = MeasureSpec.makeMeasureSpec((int) (size / lp.ratio), MeasureSpec.EXACTLY);
                        }
                    } else {
                        wSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                        hSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                    }
                    child.measure(wSpec, hSpec);
                    maxEnd = Math.max(maxEnd, ends[i] + marginEnd);
                }
                done[i] = true;
                remaining--;
                progress = true;
            }
            // The library lays such a cycle out as a chain, spread by default. Here the first
            // unresolved child loses its end anchor, then its start.
            if (!progress) {
                // a cycle: drop the unresolved sibling anchors of the first child left
                for (int i = 0; i < n; i++) {
                    if (!done[i]) {
                        if (!dropEnd[i]) {
                            dropEnd[i] = true;
                        } else {
                            dropStart[i] = true;
                        }
                        break;
                    }
                }
            }
        }
        return maxEnd;
    }

    private int childSpec(int dim, int parentSpec, int margins) {
        if (dim > 0) {
            return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        }
        int size = Math.max(0, MeasureSpec.getSize(parentSpec) - margins);
        int mode = MeasureSpec.getMode(parentSpec);
        if (dim == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    }

    private int[] mLefts = new int[0];
    private int[] mRights = new int[0];
    private int[] mTops = new int[0];
    private int[] mBottoms = new int[0];

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = getChildCount();
        mLefts = new int[n];
        mRights = new int[n];
        mTops = new int[n];
        mBottoms = new int[n];
        int innerWSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight()), MeasureSpec.getMode(widthMeasureSpec));
        int innerHSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom()), MeasureSpec.getMode(heightMeasureSpec));
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWSpec = childSpec(lp.width, innerWSpec, lp.leftMargin + lp.rightMargin);
            if (lp.width == LayoutParams.MATCH_CONSTRAINT && lp.matchConstraintPercentWidth < 1f) {
                // layout_constraintWidth_percent: a share of the parent's inner width
                childWSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(innerWSpec)
                        * Math.max(0f, lp.matchConstraintPercentWidth)), MeasureSpec.EXACTLY);
            }
            child.measure(childWSpec, childSpec(lp.height, innerHSpec, lp.topMargin + lp.bottomMargin));
        }
        boolean wrapW = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;
        boolean wrapH = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (wrapW) {
            int used = solveAxis(true, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 1 << 20 : width,
                    innerHSpec, true, mLefts, mRights);
            width = resolveSize(Math.max(used + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        }
        solveAxis(true, width, innerHSpec, false, mLefts, mRights);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (wrapH) {
            int used = solveAxis(false, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 1 << 20 : height,
                    innerWSpec, true, mTops, mBottoms);
            height = resolveSize(Math.max(used + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        solveAxis(false, height, innerWSpec, false, mTops, mBottoms);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < mLefts.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(), mTops[i] + child.getMeasuredHeight());
        }
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        /**
         * The library's UNSET is -1, not -2, so code comparing against a literal -1 sees no match
         * here.
         */
        public static final int UNSET = -2;
        public static final int MATCH_CONSTRAINT = 0;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        /**
         * Only set from code. Unlike the library, this stub does not parse
         * layout_constraintWidth_percent from XML.
         */
        public float matchConstraintPercentWidth = 1.0f;
        public String dimensionRatio;
        float ratio;

        /**
         * Only these attributes are read. The library's gone margins, baseline, circle, chain
         * style and min/max attributes are ignored.
         */
        private static final String[] NAMES = {
                "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf",
                "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf",
                "layout_constraintTop_toTopOf", "layout_constraintTop_toBottomOf",
                "layout_constraintBottom_toTopOf", "layout_constraintBottom_toBottomOf",
                "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf",
                "layout_constraintEnd_toStartOf", "layout_constraintEnd_toEndOf",
                "layout_constraintHorizontal_bias", "layout_constraintVertical_bias",
                "layout_constraintDimensionRatio"};

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            int[] ids = new int[NAMES.length];
            int known = 0;
            for (int i = 0; i < NAMES.length; i++) {
                ids[i] = c.getResources().getIdentifier(NAMES[i], "attr", c.getPackageName());
                if (ids[i] != 0) {
                    known++;
                }
            }
            if (known == 0) {
                return;
            }
            int[] sorted = new int[known];
            int k = 0;
            for (int id : ids) {
                if (id != 0) {
                    sorted[k++] = id;
                }
            }
            Arrays.sort(sorted);
            TypedArray a = c.obtainStyledAttributes(attrs, sorted);
            int[] values = new int[12];
            for (int i = 0; i < 12; i++) {
                values[i] = ids[i] == 0 ? UNSET : anchor(a, Arrays.binarySearch(sorted, ids[i]));
            }
            leftToLeft = values[0];
            leftToRight = values[1];
            rightToLeft = values[2];
            rightToRight = values[3];
            topToTop = values[4];
            topToBottom = values[5];
            bottomToTop = values[6];
            bottomToBottom = values[7];
            startToEnd = values[8];
            startToStart = values[9];
            endToStart = values[10];
            endToEnd = values[11];
            if (ids[12] != 0) {
                horizontalBias = a.getFloat(Arrays.binarySearch(sorted, ids[12]), 0.5f);
            }
            if (ids[13] != 0) {
                verticalBias = a.getFloat(Arrays.binarySearch(sorted, ids[13]), 0.5f);
            }
            if (ids[14] != 0) {
                setDimensionRatio(a.getString(Arrays.binarySearch(sorted, ids[14])));
            }
            a.recycle();
        }

        private static int anchor(TypedArray a, int index) {
            TypedValue v = a.peekValue(index);
            if (v == null) {
                return UNSET;
            }
            if (v.type == TypedValue.TYPE_REFERENCE || v.resourceId != 0) {
                return a.getResourceId(index, UNSET);
            }
            if (v.type >= TypedValue.TYPE_FIRST_INT && v.type <= TypedValue.TYPE_LAST_INT) {
                return v.data == 0 ? PARENT_ID : v.data;
            }
            return UNSET;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams s = (LayoutParams) source;
                leftToLeft = s.leftToLeft;
                leftToRight = s.leftToRight;
                rightToLeft = s.rightToLeft;
                rightToRight = s.rightToRight;
                topToTop = s.topToTop;
                topToBottom = s.topToBottom;
                bottomToTop = s.bottomToTop;
                bottomToBottom = s.bottomToBottom;
                startToEnd = s.startToEnd;
                startToStart = s.startToStart;
                endToStart = s.endToStart;
                endToEnd = s.endToEnd;
                horizontalBias = s.horizontalBias;
                verticalBias = s.verticalBias;
                dimensionRatio = s.dimensionRatio;
                ratio = s.ratio;
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        void setDimensionRatio(String value) {
            dimensionRatio = value;
            ratio = 0;
            if (value == null) {
                return;
            }
            // The W or H prefix is dropped, and the ratio only ever derives height from width. For
            // example, "16:9" gives about 1.78, so a 320 px wide child is 180 px tall. The library
            // can also derive width from height.
            String r = value.contains(",") ? value.substring(value.indexOf(',') + 1) : value;
            try {
                if (r.contains(":")) {
                    float w = Float.parseFloat(r.substring(0, r.indexOf(':')));
                    float h = Float.parseFloat(r.substring(r.indexOf(':') + 1));
                    ratio = h > 0 ? w / h : 0;
                } else {
                    ratio = Float.parseFloat(r);
                }
            } catch (NumberFormatException e) {
                ratio = 0;
            }
        }

        /**
         * Start is always left and end always right. The library mirrors them in right-to-left
         * layouts.
         */
        int startTarget() {
            if (leftToLeft != UNSET) {
                return leftToLeft;
            }
            if (leftToRight != UNSET) {
                return leftToRight;
            }
            return startToStart != UNSET ? startToStart : startToEnd;
        }

        boolean startTargetIsEnd() {
            return leftToLeft == UNSET && (leftToRight != UNSET || (startToStart == UNSET && startToEnd != UNSET));
        }

        int endTarget() {
            if (rightToRight != UNSET) {
                return rightToRight;
            }
            if (rightToLeft != UNSET) {
                return rightToLeft;
            }
            return endToEnd != UNSET ? endToEnd : endToStart;
        }

        boolean endTargetIsEnd() {
            return rightToRight != UNSET || (rightToLeft == UNSET && endToEnd != UNSET);
        }
    }
}
