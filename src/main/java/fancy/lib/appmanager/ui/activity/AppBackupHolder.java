/*
 * Wraps one AppBackupManagerActivity in a final field set at construction.
 */
package fancy.lib.appmanager.ui.activity;

public final class AppBackupHolder {
    public final AppBackupManagerActivity activity;

    public AppBackupHolder(AppBackupManagerActivity activity) {
        this.activity = activity;
    }
}
