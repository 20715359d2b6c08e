package app.notification2;

import java.util.ArrayList;

import app.result.ClickCallback;

/**
 * A task result message card: title and content, a title icon on a coloured background, an
 * optional progress bar, up to three app icons and a button with its click callback.
 */
public final class StyledItemInfo extends ItemBase {
    public String title;
    public CharSequence content;
    public int titleIconResId;
    public int iconBackgroundColor;
    public boolean showProgress;
    public int progress;
    public int progressForegroundColor;
    public int progressBackgroundColor;
    public ArrayList appInfos;
    public boolean hasMoreApps;
    public String buttonText;
    public ClickCallback style2;
}
