/*
 * Holds two text colors for a cell: fromContext sets the title to the white color resource and the
 * subtitle to white at alpha 150 of 255, about 59% opacity.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;

import io.bidmachine.R;

import androidx.core.content.ContextCompat;

public final class CellTheme {
    public int subtitleColor;
    public int titleColor;

    public static CellTheme fromContext(Context context) {
        CellTheme cellTheme = new CellTheme();
        cellTheme.titleColor = ContextCompat.getColor(context, R.color.white);
        cellTheme.subtitleColor = Color.argb(150, 255, 255, 255);
        return cellTheme;
    }
}
