package app.common;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text segment by segment: append starts a segment, and the font size and bold
 * flag set after it apply to that segment until the next append; create returns the whole text.
 */
public final class SpanBuilder {
    public final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence segment;
    private int fontSize = -1;
    /**
     * Public, and reset on every append like the font size, so set it after append.
     */
    public boolean bold;

    private SpanBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpanBuilder with(TextView textView) {
        return new SpanBuilder(textView);
    }

    public SpanBuilder append(CharSequence text) {
        flush();
        segment = text;
        return this;
    }

    /** Font size of the current segment, in dp. */
    public SpanBuilder setFontSize(int size) {
        fontSize = size;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return builder;
    }

    private void flush() {
        if (segment != null) {
            int start = builder.length();
            builder.append(segment);
            int end = builder.length();
            // A size of zero or below adds no size span; -1 is the reset value. The true flag
            // makes the size dp.
            if (fontSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Styles reset even when there was no segment, so styles set before the first append are
        // dropped.
        segment = null;
        fontSize = -1;
        bold = false;
    }
}
