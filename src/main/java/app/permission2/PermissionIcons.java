/*
 * Constant array of two integer icon identifiers, addressed by index.
 */
package app.permission2;

public final class PermissionIcons {

    public static final int[] iconIds = new int[]{
			2130968894,
			2130968898,
    };
}
