/*
 * Color math on packed ARGB ints. It converts sRGB to CIE XYZ and returns relative luminance,
 * converts XYZ back to clamped RGB, replaces alpha, and composites one color over another.
 * colorToY fills a per-thread scratch array with all three XYZ values on a 0..100 scale but
 * returns only Y divided to 0..1. xyzToRgb takes that same 0..100 scale.
 */
package app.util.graphics;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Per thread, so concurrent callers of colorToY never write into the same array.
     */
    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    public static double colorToY(int color) {
        double linearRed;
        double linearGreen;
        double linearBlue;
        ThreadLocal<double[]> threadLocal = xyzBuffer;
        // The scratch array is created on first use in each thread and reused afterwards.
        double[] xyz = threadLocal.get();
        if (xyz == null) {
            xyz = new double[3];
            threadLocal.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double r = red / 255.0d;
        // sRGB decoding: values below 0.04045 use the linear segment and larger ones use the 2.4
        // power curve. Channel 255 gives 1.0 and channel 0 gives 0.0, and green and blue follow
        // the same rule.
        if (r < 0.04045d) {
            linearRed = r / 12.92d;
        } else {
            linearRed = Math.pow((r + 0.055d) / 1.055d, 2.4d);
        }
        double g = green / 255.0d;
        if (g < 0.04045d) {
            linearGreen = g / 12.92d;
        } else {
            linearGreen = Math.pow((g + 0.055d) / 1.055d, 2.4d);
        }
        double b = blue / 255.0d;
        if (b < 0.04045d) {
            linearBlue = b / 12.92d;
        } else {
            linearBlue = Math.pow((b + 0.055d) / 1.055d, 2.4d);
        }
        // These are rows of the sRGB-to-XYZ (D65) matrix, times 100. The Y row is luminance: white
        // gives 0.2126 + 0.7152 + 0.0722 = 1.0, stored as 100 and returned as 1.0.
        xyz[0] = ((0.4124d * linearRed) + (0.3576d * linearGreen) + (0.1805d * linearBlue)) * 100.0d;
        double y = ((linearRed * 0.2126d) + (linearGreen * 0.7152d) + (linearBlue * 0.0722d)) * 100.0d;
        xyz[1] = y;
        xyz[2] = ((0.0193d * linearRed) + (0.1192d * linearGreen) + (linearBlue * 0.9505d)) * 100.0d;
        return y / 100.0d;
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha in the top byte. Alpha outside 0..255 throws
     * instead of corrupting the channels.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            return (color & 16777215) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /**
     * Applies the inverse XYZ-to-linear-RGB matrix, then sRGB encoding, then scales to 0..255.
     * White (95.05, 100, 108.9) gives roughly 1.0 per channel, which becomes 255.
     */
    public static int xyzToRgb(double x, double y, double z) {
        double r = ((3.2406d * x) + ((-1.5372d) * y) + ((-0.4986d) * z)) / 100.0d;
        double g = (((-0.9689d) * x) + (1.8758d * y) + (0.0415d * z)) / 100.0d;
        double b = ((0.0557d * x) + ((-0.204d) * y) + (1.057d * z)) / 100.0d;
        // blue stays 0 when its rounded value is negative, since the check below only assigns
        // non-negative values.
        int blue = 0;
        int roundedRed = (int) Math.round((r > 0.0031308d ? (Math.pow(r, 1.0d / 2.4d) * 1.055d) - 0.055d : r * 12.92d) * 255.0d);
        // Out-of-gamut results are clamped after rounding, so a negative channel becomes 0 and
        // anything above 255 becomes 255.
        int red = roundedRed < 0 ? 0 : Math.min(roundedRed, 255);
        int green = (int) Math.round((g > 0.0031308d ? (Math.pow(g, 1.0d / 2.4d) * 1.055d) - 0.055d : g * 12.92d) * 255.0d);
        if (green < 0) {
            green = 0;
        } else {
            green = Math.min(green, 255);
        }
        double gammaBlue = b > 0.0031308d ? (Math.pow(b, 1.0d / 2.4d) * 1.055d) - 0.055d : b * 12.92d;
        int roundedBlue = (int) Math.round(gammaBlue * 255.0d);
        if (roundedBlue >= 0) {
            blue = Math.min(roundedBlue, 255);
        }
        return Color.rgb(red, green, blue);
    }

    public static int blendColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // The combined alpha is 255 minus the product of both transparencies. Foreground alpha 128
        // over background alpha 128 gives 255 - (127*127)/255 = 255 - 63 = 192.
        int alpha = 255 - (((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255);
        return Color.argb(alpha, blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    /**
     * Weights the foreground channel by its alpha and the background channel by its alpha times
     * the foreground's transparency. It then divides by alpha*255 in integer math, so results
     * truncate. An opaque foreground returns its own channel unchanged.
     */
    public static int blendChannel(int foregroundChannel, int foregroundAlpha, int backgroundChannel, int backgroundAlpha, int alpha) {
        // Combined alpha is 0 only when both inputs are fully transparent, and returning 0 avoids
        // dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        return ((foregroundChannel * 255 * foregroundAlpha) + ((backgroundChannel * backgroundAlpha) * (255 - foregroundAlpha))) / (alpha * 255);
    }
}
