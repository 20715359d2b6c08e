/*
 * A custom ViewGroup that centers an optional title, icon and subtitle horizontally and sizes the
 * text and icon from its own measured size. The title and subtitle TextViews are created on the
 * first set call with colors from a CellTheme, so setTheme() must run before setTitle() or
 * setSubtitle(). The code field is an integer the view stores for callers.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fancybattery.clean.security.phonemaster.R;

public final class LabeledIconView extends ViewGroup {
    public int code;
    public ImageView icon;
    public TextView subtitle;
    public CellTheme theme;
    public TextView title;

    public int getCode() {
        return this.code;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Shift title/icon up by half the subtitle height so the subtitle fits below
        int measuredHeight2 = this.subtitle != null ? -((int) (((double) this.subtitle.getMeasuredHeight()) / 2.0d)) : 0;
        TextView textView = this.title;
        int measuredHeight3 = 0;
        if (textView != null) {
            // Title and icon are centered on the same spot, so they overlap if both are set.
            // measuredHeight3 tracks the bottom edge of the last one placed, and the icon wins
            // when both exist.
            int measuredWidth2 = (measuredWidth - textView.getMeasuredWidth()) / 2;
            int measuredHeight4 = ((measuredHeight - this.title.getMeasuredHeight()) / 2) + measuredHeight2;
            this.title.layout(measuredWidth2, measuredHeight4, measuredWidth2 + this.title.getMeasuredWidth(), measuredHeight4 + this.title.getMeasuredHeight());
            measuredHeight3 = measuredHeight4 + this.title.getMeasuredHeight();
        }
        if (this.icon != null) {
            int measuredWidth3 = (measuredWidth - this.icon.getMeasuredWidth()) / 2;
            int measuredHeight5 = measuredHeight2 + ((measuredHeight - this.icon.getMeasuredHeight()) / 2);
            this.icon.layout(measuredWidth3, measuredHeight5, measuredWidth3 + this.icon.getMeasuredWidth(), measuredHeight5 + this.icon.getMeasuredHeight());
            measuredHeight3 = measuredHeight5 + this.icon.getMeasuredHeight();
        }
        if (this.subtitle != null) {
            int measuredWidth4 = (measuredWidth - this.subtitle.getMeasuredWidth()) / 2;
            // The subtitle rises over that bottom edge by 30% of its own height; for example, a
            // bottom of 80 and a 20px-tall subtitle give a top of 80 - 6 = 74.
            int measuredHeight6 = measuredHeight3 - ((int) (((double) this.subtitle.getMeasuredHeight()) * 0.3d));
            this.subtitle.layout(measuredWidth4, measuredHeight6, measuredWidth4 + this.subtitle.getMeasuredWidth(), measuredHeight6 + this.subtitle.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int suggestedMinimumWidth = getSuggestedMinimumWidth();
        int suggestedMinimumHeight = getSuggestedMinimumHeight();
        int size2 = MeasureSpec.getSize(i);
        int mode = MeasureSpec.getMode(i);
        // Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED. AT_MOST takes the larger of the
        // offered size and the suggested minimum, EXACTLY takes the size, and UNSPECIFIED keeps
        // the minimum.
        if (mode == Integer.MIN_VALUE) {
            suggestedMinimumWidth = Math.max(size2, suggestedMinimumWidth);
        } else if (mode != 0) {
            suggestedMinimumWidth = size2;
        }
        int size3 = MeasureSpec.getSize(i2);
        int mode2 = MeasureSpec.getMode(i2);
        if (mode2 == Integer.MIN_VALUE) {
            suggestedMinimumHeight = Math.max(size3, suggestedMinimumHeight);
        } else if (mode2 != 0) {
            suggestedMinimumHeight = size3;
        }
        TextView textView = this.title;
        if (textView != null) {
            // Text size is set in pixels (unit 0) to half the view height, so a 120px view gets
            // 60px title text. measure(0, 0) then lets the text take its natural, unconstrained
            // size.
            textView.setTextSize(0, (float) ((int) (((float) suggestedMinimumHeight) * 0.5f)));
            this.title.measure(0, 0);
        }
        if (this.icon != null) {
            // 1073741824 is EXACTLY, so the icon is forced to half the view's width and half its
            // height.
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) suggestedMinimumWidth) * 0.5f), 1073741824);
            int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec((int) (((float) suggestedMinimumHeight) * 0.5f), 1073741824);
            this.icon.measure(makeMeasureSpec, makeMeasureSpec2);
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            // Subtitle text is 15% of the height, for example 18px in a 120px view.
            textView2.setTextSize(0, (float) ((int) (((float) suggestedMinimumHeight) * 0.15f)));
            this.subtitle.measure(0, 0);
        }
        setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight);
    }

    public void setCode(int i) {
        this.code = i;
    }

    /**
     * On the first call theme must already be set, or reading subtitleColor throws
     * NullPointerException. Later calls only change the text.
     */
    public void setSubtitle(String str) {
        if (this.subtitle == null) {
            this.subtitle = new TextView(getContext());
            this.subtitle.setTextColor(this.theme.subtitleColor);
            this.subtitle.setTypeface(Typeface.create("sans-serif", 0));
            // Gravity 17 is CENTER and -2 is WRAP_CONTENT.
            this.subtitle.setGravity(17);
            this.subtitle.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            addView(this.subtitle);
        }
        this.subtitle.setText(str);
    }

    public void setTheme(CellTheme cellTheme) {
        this.theme = cellTheme;
        // Also applies a fixed background drawable. The colors reach only TextViews created after
        // this call; existing ones keep the colors they were given.
        setBackgroundResource(R.drawable.th_bg_dialpad_cell_default_select);
    }

    /**
     * Same lazy creation as setSubtitle but with a light typeface; it also needs the theme set
     * first.
     */
    public void setTitle(String str) {
        if (this.title == null) {
            this.title = new TextView(getContext());
            this.title.setTextColor(this.theme.titleColor);
            this.title.setTypeface(Typeface.create("sans-serif-light", 0));
            this.title.setGravity(17);
            this.title.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            addView(this.title);
        }
        this.title.setText(str);
    }

    public LabeledIconView(Context context) {
        super(context);
    }
}
