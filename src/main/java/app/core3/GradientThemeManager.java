/*
 * Picks one of three two-color gradients from how long ago junk was last cleaned. A lazily created
 * singleton reads the blue, orange and red colors from resources once. getGradientForCleanTime
 * then compares the stored clean time with the clock and returns the matching prebuilt
 * GradientColors.
 */
package app.core3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import fancybattery.clean.security.phonemaster.R;

import androidx.core.content.ContextCompat;

public final class GradientThemeManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile GradientThemeManager instance;
    public final Context appContext;
    public final GradientColors blueGradient;
    public final GradientColors orangeGradient;
    public final GradientColors redGradient;

    /**
     * Colors are resolved with the context passed in, so the first getInstance caller decides
     * them, and only the application context is kept. Each gradient stores its start and middle
     * colors.
     */
    public GradientThemeManager(Context context) {
        this.appContext = context.getApplicationContext();
        int color = ContextCompat.getColor(context, R.color.index_color_blue_start);
        int color2 = ContextCompat.getColor(context, R.color.index_color_blue_middle);
        ContextCompat.getColor(context, R.color.index_color_blue_end);
        this.blueGradient = new GradientColors(color, color2);
        int color3 = ContextCompat.getColor(context, R.color.index_color_orange_start);
        int color4 = ContextCompat.getColor(context, R.color.index_color_orange_middle);
        ContextCompat.getColor(context, R.color.index_color_orange_end);
        this.orangeGradient = new GradientColors(color3, color4);
        int color5 = ContextCompat.getColor(context, R.color.index_color_red_start);
        int color6 = ContextCompat.getColor(context, R.color.index_color_red_middle);
        ContextCompat.getColor(context, R.color.index_color_red_end);
        this.redGradient = new GradientColors(color5, color6);
    }

    /**
     * Double-checked creation: the volatile field lets readers skip the lock once it is set, and
     * the second null test inside the lock stops two threads from building separate instances.
     * Contexts passed on later calls are ignored.
     */
    public static GradientThemeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GradientThemeManager.class) {
                if (instance == null) {
                    instance = new GradientThemeManager(context);
                }
            }
        }
        return instance;
    }

    public final GradientColors getGradientForCleanTime(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("junk_clean", 0);
        long j = sharedPreferences != null ? sharedPreferences.getLong("last_clean_junk_time", 0L) : 0L;
        // Gap in ms since the last clean. With no clean recorded the stored time is 0, so the gap
        // equals the current epoch time and red is chosen. Exactly 86,400,000 ms is still blue,
        // exactly 172,800,000 ms is red, and 30 hours (108,000,000 ms) is orange. A clean time
        // later than now gives a negative gap, which is blue.
        long j2 = currentTimeMillis - j;
        // Within a day of the last clean: blue; within two days: orange; otherwise red.
        if (j2 <= 86400000) {
            return this.blueGradient;
        }
        if (j2 < 172800000) {
            return this.orangeGradient;
        }
        return this.redGradient;
    }

    public static final class GradientColors {
        public final int middleColor;
        public final int startColor;

        public GradientColors(int startColor, int middleColor) {
            this.startColor = startColor;
            this.middleColor = middleColor;
        }
    }

    public static final class GradientThemeHolder {
    }
}
