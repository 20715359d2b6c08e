package app.notification2;

import android.graphics.Color;

import java.util.ArrayList;

import app.result.ClickCallback;

/**
 * Item with display attributes; color defaults to black, other numbers to zero.
 */
public final class StyledItemInfo extends ItemBase {
    public ArrayList items;
    public String tag;
    public boolean selected;
    public int iconResId;
    public String title;
    public CharSequence message;
    public boolean enabled;
    public int color = Color.BLACK;
    public int textSize;
    public int lineCount;
    public int maxLines;
    public ClickCallback style2;
}
