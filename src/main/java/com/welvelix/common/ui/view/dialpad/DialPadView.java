/*
 * Lays out twelve key views in a 3 by 4 grid kept at a width to height ratio of 1.1, and reports
 * the code of a tapped key to a DialPadListener. populate must run first: it drops any earlier key
 * views, builds ten digit keys, optionally shuffles them, slots in the two caller-supplied keys
 * and stores the resulting LabeledIconView children in keys in grid order. onMeasure and
 * onSizeChanged derive keyWidth and keyHeight, which onLayout uses to place each key. A key whose
 * code is -1 gets no listeners, so it stays inert, and setEnabled leaves it that way.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.CellTheme;
import app.ui.LabeledIconView;

import io.bidmachine.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DialPadView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {

    public static final String[] DIGIT_LABELS = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"
    };
    public static final String[] LETTER_LABELS = {
            null, "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"
    };

    public static final int[] DIGIT_VALUES = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 0
    };

    /**
     * Describes one key before populate turns it into a view; sortKey only matters when populate
     * shuffles, where it holds a random value in [0, 1).
     */
    public static final class Key implements Comparable {

        public String title;

        public String subtitle;

        /**
         * Icon resource of the key; 0 makes the key show its title instead.
         */
        public int iconResId;

        public boolean iconTinted;

        public int code;

        public double sortKey;

        @Override
        public final int compareTo(Object other) {
            // Never returns 0, so of two keys with equal sortKey each compares as the smaller one.
            return sortKey > ((Key)other).sortKey ? 1 : -1;
        }
    }

    /**
     * When true, every click triggers a virtual-key haptic pulse.
     */
    public boolean hapticEnabled = false;
    public DialPadListener listener;
    /**
     * Holds the LabeledIconView children, not Key objects, in row-major order at index 3 * row +
     * col; only populate fills it.
     */
    public final ArrayList keys = new ArrayList(12);

    public int keyWidth;
    public int keyHeight;

    public DialPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DialPadListener{
        void onKey(int code);
    }

    public void setOnDialPadListener(DialPadListener dialPadListener) {
        listener = dialPadListener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        hapticEnabled = enabled;
    }

    @Override public final void onClick(View v) {
        if(hapticEnabled) {
            try {
                // Both flags make the pulse ignore the view's and the global haptic settings; any
                // exception is swallowed so the listener still receives the key.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            } catch (Exception e) {}
        }
        if(listener != null) {
            // The cast holds because onClick is only registered on the LabeledIconView children
            // built in populate.
            LabeledIconView keyView = (LabeledIconView)v;
            int code = keyView.getCode();
            listener.onKey(code);
        }
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so normal click handling still reaches
        // onClick.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        int i = 0;
        if(enabled) {
            for(int count = keys.size(); i < count; i++) {
                LabeledIconView keyView = (LabeledIconView)keys.get(i);
                // Keys with code -1 are skipped, so enabling never makes them clickable.
                if(keyView.getCode() != -1) {
                    keyView.setClickable(true);
                    keyView.setOnTouchListener(this);
                }
            }
        } else {
            for(int count1 = keys.size(); i < count1; i++) {
                LabeledIconView keyView1 = (LabeledIconView)keys.get(i);
                keyView1.setClickable(false);
                keyView1.setOnTouchListener(null);
            }
        }
    }

    @Override
    public final void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        int minDim1 = getSuggestedMinimumWidth();
        int minDim2 = getSuggestedMinimumHeight();
        int measuredDim1 = MeasureSpec.getSize(measureSpecWidth);
        switch(MeasureSpec.getMode(measureSpecWidth)) {
        case MeasureSpec.UNSPECIFIED:
            measuredDim1 = minDim1;
            break;
        case MeasureSpec.AT_MOST:
            measuredDim1 = Math.max(measuredDim1, minDim1);
            break;
        case MeasureSpec.EXACTLY:
        default:
            break;
        }
        int measuredDim2 = MeasureSpec.getSize(measureSpecHeight);
        switch(MeasureSpec.getMode(measureSpecHeight)) {
        case MeasureSpec.UNSPECIFIED:
            // An unconstrained height is derived from the width; e.g. a width of 500 gives
            // max(minimum height, 454).
            measuredDim2 = Math.max(minDim2, (int) (measuredDim1 / 1.1));
            break;
        case MeasureSpec.AT_MOST:
            measuredDim2 = Math.max(measuredDim2, minDim2);
            break;
        case MeasureSpec.EXACTLY:
        default:
            break;
        }
        // keep the pad at a width to height ratio of 1.1
        measuredDim1 = (int) Math.min(measuredDim1, measuredDim2 * 1.1);
        // Continuing with 500 by 454: width becomes (int) min(500, 499.4) = 499 and height (int)
        // (499 / 1.1) = 453, so with no padding each key is 166 by 113 pixels.
        measuredDim2 = (int) (measuredDim1 / 1.1);
        int inWidth = measuredDim1 - getPaddingLeft() - getPaddingRight();
        // Integer division drops the remainder, so up to two pixels of the inner width and three
        // of the inner height stay unused.
        keyWidth = inWidth / 3;
        int inHeight = measuredDim2 - getPaddingTop() - getPaddingBottom();
        keyHeight = inHeight / 4;
        // Each key is measured to exactly one grid cell; the measuring happens in the for header's
        // update clause.
        for(Iterator iterator = keys.iterator(); iterator.hasNext(); ((LabeledIconView)iterator.next()).measure(MeasureSpec.makeMeasureSpec(keyWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(keyHeight, MeasureSpec.EXACTLY)));
        setMeasuredDimension(measuredDim1, measuredDim2);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // An empty list means populate has not run; otherwise twelve entries are read, matching
        // what populate adds.
        if(!keys.isEmpty()) {
            for(int row = 0; row < 4; row++) {
                for(int col = 0; col < 3; col++) {
                    // Offsets are col * keyWidth and row * keyHeight from the pad's left and top
                    // edges.
                    LabeledIconView keyView = (LabeledIconView)keys.get(3 * row + col);
                    int left = col * keyWidth;
                    int top = row * keyHeight;
                    keyView.layout(left, top, left + keyWidth, top + keyHeight);
                }

            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes the cell size from the size the pad actually received, which may differ from
        // what onMeasure set.
        w = w - getPaddingLeft() - getPaddingRight();
        keyWidth = w / 3;
        h = h - getPaddingTop() - getPaddingBottom();
        keyHeight = h / 4;
    }

    public final void populate(CellTheme theme, Key leftKey, Key rightKey, boolean randomize) {
        // Detaches the previous key views before the list is cleared, so repeated calls do not
        // stack children.
        for(Iterator iterator = keys.iterator(); iterator.hasNext();removeView((LabeledIconView)iterator.next())) { }
        keys.clear();
        Context context = getContext();
        ArrayList<Key> incomingKeys = new ArrayList(12);
        for(int i = 0; i < 10; i++) {
            Key key = new Key();
            key.title = DIGIT_LABELS[i];
            key.subtitle = LETTER_LABELS[i];
            key.code = DIGIT_VALUES[i];
            if(randomize) {
                // Only shuffled pads get sort keys; otherwise all stay 0 and the list is never
                // sorted.
                key.sortKey = Math.random();
            }
            incomingKeys.add(key);
        }

        if(randomize) {
            Collections.sort(incomingKeys);
        }
        // With ten digits in place, index 9 puts leftKey before the tenth digit and index 11
        // appends rightKey, so the bottom row reads leftKey, the tenth digit ("0" when not
        // shuffled), rightKey.
        incomingKeys.add(9, leftKey);
        incomingKeys.add(11, rightKey);
        for(int j = 0; j < incomingKeys.size(); j++) {
            LabeledIconView keyView = new LabeledIconView(context);
            keyView.setTheme(theme);
            Key key = incomingKeys.get(j);
            keyView.setCode(key.code);
            int iconId = key.iconResId;
            // A nonzero icon replaces the title; the white tint is applied only when the ImageView
            // is first created.
            if(iconId != 0) {
                boolean tinted = key.iconTinted;
                if(keyView.icon == null) {
                    keyView.icon = new ImageView(keyView.getContext());
                    keyView.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if(tinted) {
                        keyView.icon.setColorFilter(androidx.core.content.ContextCompat.getColor(keyView.getContext(), R.color.white));
                    }
                    keyView.addView(keyView.icon);
                }
                keyView.icon.setImageResource(iconId);
            } else {
                keyView.setTitle(key.title);
            }
            keyView.setSubtitle(key.subtitle);
            if(key.code != -1) {
                keyView.setOnClickListener(this);
                keyView.setOnTouchListener(this);
            }
            keys.add(keyView);
            addView(keyView);
        }
    }
}
