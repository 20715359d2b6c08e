package ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: a tap runs the listener; drawn in the given colour, without underline.
 */
public final class ClickableTextSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final CharSequence text;
    public final int color;

    public ClickableTextSpan(View.OnClickListener listener, CharSequence text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
