/*
 * Orders backup APKs by app name using String.compareTo, so uppercase letters sort before
 * lowercase.
 */
package app.cleanup;

import fancy.lib.appmanager.model.BackupApk;

import java.util.Comparator;

public class ApkNameComparator implements Comparator< BackupApk >
{
    @Override
    public int compare( BackupApk apk1, BackupApk apk2 )
    {
        return apk1.appName.compareTo( apk2.appName );
    }
}
