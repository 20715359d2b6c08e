/*
 * Shares one fixed array of thirteen attribute ids as a public static field.
 */
package attrs;

public final class StyleableAttrs {
    public static final int[] attributeIds = {16843071, 16843072, 2130968783, 2130968784, 2130968785, 2130968787,
            2130968788, 2130968789, 2130969037, 2130969038, 2130969040, 2130969041, 2130969043};
}
