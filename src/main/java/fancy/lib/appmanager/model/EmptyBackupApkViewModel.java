/*
 * Placeholder BackupApk entry that carries only a hint text.
 */
package fancy.lib.appmanager.model;

public class EmptyBackupApkViewModel extends BackupApk {
    public final String hint;

    public EmptyBackupApkViewModel(String str) {
        super("unknown", "unknown");
        this.hint = str;
    }
}
