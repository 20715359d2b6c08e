/*
 * Holds the PermissionManager singleton, created on first construction if absent.
 */
package app.permission2;

public final class PermissionManagerHolder {
	public static volatile PermissionManagerHolder instance;
	public final PermissionManager manager;

	public PermissionManagerHolder() {
		manager = PermissionManager.getInstance();
	}

}
