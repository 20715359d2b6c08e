/*
 * SelectableTextView is a text view with a selected and an unselected look, each made of a text
 * color, a typeface style and a background. setIsSelected stores the flag and applies the matching
 * set. The style fields must be filled before it is called, or the view gets color 0 and a null
 * background.
 */
package app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import widget.BaseTextView;

public final class SelectableTextView extends BaseTextView {
    public Drawable selectedBackground;
    public int selectedTextColor;
    public int selectedTypefaceStyle;
    public boolean selected;
    public Drawable unselectedBackground;
    public int unselectedTextColor;
    public int unselectedTypefaceStyle;

    /**
     * This returns the stored flag, which only setIsSelected changes.
     */
    public boolean getIsSelected() {
        return this.selected;
    }

    public void setIsSelected(boolean isSelected) {
        this.selected = isSelected;
        if (isSelected) {
            setTextColor(this.selectedTextColor);
            // When selected, the current typeface family is kept and only the style changes.
            setTypeface(getTypeface(), this.selectedTypefaceStyle);
            setBackground(this.selectedBackground);
            return;
        }
        setTextColor(this.unselectedTextColor);
        // When unselected, a null typeface is passed, so the style is applied to the default
        // family rather than the current one.
        setTypeface(null, this.unselectedTypefaceStyle);
        setBackground(this.unselectedBackground);
    }

    public void setSelectedTextColor(int color) {
        // This only stores the color; the text shows it on the next setIsSelected(true).
        this.selectedTextColor = color;
    }

    public SelectableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
