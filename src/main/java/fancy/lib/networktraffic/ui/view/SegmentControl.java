/*
 * Builds a row of equal-width SelectableTextView buttons from a list of labels and styles the
 * first, last and middle buttons from a SegmentStyle. It keeps the clicked button as the only
 * selected one and reports the new index to a listener. setSegments must run before anything that
 * reads buttons. The container comes from the inflated layout, and setPadding(float) pads that
 * container.
 */
package fancy.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.core2.Logger;
import app.servicestarter.DensityUtils;
import app.widgets.SegmentOrRetryClickListener;
import app.widgets.SelectableTextView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

public class SegmentControl extends LinearLayout {
    /**
     * setSegments selects this index at the end. A listener that is already set is called for it
     * then.
     */
    public static final int DEFAULT_SELECTED = 0;

    static {
        // Reads the logger's shared tag, which loads the Logger class
        String tag = Logger.tag;
    }

    public final LinearLayout container;

    /**
     * Null until setSegments runs. selectButton, getSelectedIndex and setButtonSelected
     * dereference it, so calling them earlier throws a NullPointerException.
     */
    public ArrayList<SelectableTextView> buttons;

    public OnSegmentSelectedListener listener;

    /**
     * When false, selectButton returns at once. That also cancels setButtonSelected and the
     * default selection made by setSegments.
     */
    public boolean clickEnabled = true;

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_segment_control, this);
        container = layout.findViewById(R.id.bg_layout);
    }

    /**
     * Background pairs by position: each Start drawable becomes a button's unselected background
     * and each End its selected one.
     */
    public static final class SegmentStyle {
        public final Drawable middleStart;
        public final Drawable middleEnd;
        public final Drawable firstStart;
        public final Drawable firstEnd;
        public final Drawable lastStart;
        public final Drawable lastEnd;
        public final int normalTextColor;
        public final int selectedTextColor;
        public final int cornerRadius;

        public SegmentStyle(Drawable mStart, Drawable mEnd, Drawable fStart, Drawable fEnd, Drawable lStart, Drawable lEnd, int normalTextColor, int selectedTextColor, int cornerRadius) {
            middleStart = mStart;
            middleEnd = mEnd;
            firstStart = fStart;
            firstEnd = fEnd;
            lastStart = lStart;
            lastEnd = lEnd;
            this.normalTextColor = normalTextColor;
            this.selectedTextColor = selectedTextColor;
            this.cornerRadius = cornerRadius;
        }
    }

    /**
     * The first pair is used for index 0 only if both drawables are non-null. Otherwise the button
     * falls through to the last-position check and then to the middle pair. A one-button list gets
     * the first pair. Every button gets 14sp text and appearanceMode 1.
     */
    private void setButtonAppearance(SegmentStyle style) {
        if (buttons != null && !buttons.isEmpty()) {
            for (SelectableTextView button : buttons) {
                button.setTextSize(14.0F);
                if (buttons.indexOf(button) == 0 && style.firstStart != null && style.firstEnd != null) {
                    button.unselectedBackground = style.firstStart;
                    button.selectedBackground = style.firstEnd;
                    button.unselectedTextColor = style.normalTextColor;
                    button.selectedTextColor = style.selectedTextColor;
                    button.cornerRadius = style.cornerRadius;
                    button.appearanceMode = 1;
                } else if (buttons.indexOf(button) == buttons.size() - 1 && style.lastStart != null && style.lastEnd != null) {
                    button.unselectedBackground = style.lastStart;
                    button.selectedBackground = style.lastEnd;
                    button.unselectedTextColor = style.normalTextColor;
                    button.selectedTextColor = style.selectedTextColor;
                    button.cornerRadius = style.cornerRadius;
                    button.appearanceMode = 1;
                } else {
                    button.unselectedBackground = style.middleStart;
                    button.selectedBackground = style.middleEnd;
                    button.unselectedTextColor = style.normalTextColor;
                    button.selectedTextColor = style.selectedTextColor;
                    button.cornerRadius = style.cornerRadius;
                    button.appearanceMode = 1;
                }
            }
        }
    }

    /**
     * The view must be a SelectableTextView, or the cast throws. Views outside buttons and the
     * button already selected are ignored, so the listener fires only when the selection changes.
     */
    public void selectButton(View clickedButton) {
        if (!clickEnabled) {
            return;
        }

        int index;

        if (buttons.contains((SelectableTextView) clickedButton) && !((SelectableTextView) clickedButton).getIsSelected()) {
            for (SelectableTextView button : buttons) {
                // Selects only the clicked button and clears every other one, so at most one stays
                // selected.
                button.setIsSelected(button.equals(clickedButton));
            }
            index = buttons.indexOf((SelectableTextView) clickedButton);

            if (listener != null) {
                listener.onSegmentSelected(index);
            }
        }
    }

    /**
     * segmentVerticalMarginDp becomes the start margin of every button except the first, which
     * makes it the gap between buttons. marginVertical is always 0 px.
     */
    public void setSegments(ArrayList<String> segments, SegmentStyle style, float segmentVerticalMarginDp) {
        int marginHorizontal = DensityUtils.dpToPx(segmentVerticalMarginDp);
        int marginVertical = DensityUtils.dpToPx(0);

        buttons = new ArrayList<>();

        for (int i = 0; i < segments.size(); i++) {
            SelectableTextView button = new SelectableTextView(getContext(), null, 0);
            button.defaultAppearance = false;

            // Zero width with weight 1 shares the container's width equally among the buttons.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Example with three labels and a margin of 4dp: button 0 has no start margin, and
            // buttons 1 and 2 each get 4dp. The end margins are 0.
            if (i == 0) {
                layoutParams.setMarginStart(marginVertical);
            } else if (i == segments.size() - 1) {
                layoutParams.setMarginStart(marginHorizontal);
                layoutParams.setMarginEnd(marginVertical);
            } else {
                layoutParams.setMarginStart(marginHorizontal);
            }
            layoutParams.topMargin = marginVertical;
            layoutParams.bottomMargin = marginVertical;
            button.setLayoutParams(layoutParams);

            button.setText(segments.get(i));
            button.setAllCaps(false);
            button.setGravity(Gravity.CENTER);
            button.setStateListAnimator(null);
            container.addView(button);
            buttons.add(button);
            // Each button's click listener is built from this control and the constant 0.
            button.setOnClickListener(new SegmentOrRetryClickListener(this, 0));
        }

        setButtonAppearance(style);

        // An empty label list leaves nothing selected, so getSelectedIndex returns -1.
        if (!buttons.isEmpty()) {
            selectButton(buttons.get(DEFAULT_SELECTED));
        }
    }

    public List<SelectableTextView> getButtons() {
        return buttons;
    }

    /**
     * Returns the first selected index in list order, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getIsSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void setButtonSelected(int indexInt) {
        // Only the upper bound is checked. A negative index reaches ArrayList.get and throws
        // IndexOutOfBoundsException.
        if (indexInt >= buttons.size()) return;
        selectButton(buttons.get(indexInt));
    }

    public void setClickIsEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public void setListener(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp once and applies the same padding on all four sides of the container, not of
     * this view.
     */
    public void setPadding(float padding) {
        int padPx = DensityUtils.dpToPx(padding);
        container.setPadding(padPx, padPx, padPx, padPx);
    }
}
