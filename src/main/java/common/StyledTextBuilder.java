package common;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text for a TextView segment by segment: append starts a segment, and the size,
 * bold flag and colour set after it apply to that segment until the next append; build (or apply)
 * puts the whole text on the TextView and returns it.
 */
public final class StyledTextBuilder {
    public final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence segment;
    /**
     * -1 means no size span is added; flush resets it after every segment.
     */
    private int textSize = -1;
    /**
     * Set directly on the field, after append; flush clears it.
     */
    public boolean bold;
    public int color;

    private StyledTextBuilder(TextView textView) {
        this.textView = textView;
    }

    public static StyledTextBuilder of(TextView textView) {
        return new StyledTextBuilder(textView);
    }

    public static StyledTextBuilder from(TextView textView) {
        return new StyledTextBuilder(textView);
    }

    /**
     * Closes the previous segment with its styles, so a segment's styles must be set after its
     * append, not before.
     */
    public StyledTextBuilder append(CharSequence text) {
        flush();
        segment = text;
        return this;
    }

    /** Text size of the current segment, in sp. */
    public StyledTextBuilder setTextSize(int size) {
        textSize = size;
        return this;
    }

    public StyledTextBuilder setSize(int size) {
        return setTextSize(size);
    }

    /**
     * Flushes the last segment. With a null textView, the text is only returned.
     */
    public CharSequence build() {
        flush();
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }

    public CharSequence apply() {
        return build();
    }

    /**
     * Appends the pending segment with its spans, then resets every style whether or not a segment
     * was pending.
     */
    private void flush() {
        if (segment != null) {
            int start = builder.length();
            builder.append(segment);
            int end = builder.length();
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A colour of 0 adds no span.
            if (color != 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Reset so that no style carries into the next segment.
        segment = null;
        textSize = -1;
        bold = false;
        color = 0;
    }
}
