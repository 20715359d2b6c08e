/*
 * Single static constant array of twelve int ids.
 */
package attrs2;

public final class StyleableIds {
	public static final int[] ids = new int[]{
			16842948, 16842987, 16842993, 2130969257, 2130969258,
			2130969259, 2130969260, 2130969261, 2130969472, 2130969938,
			2130970064, 2130970075};
	
	
}
