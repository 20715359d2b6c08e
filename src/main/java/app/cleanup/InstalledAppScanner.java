/*
 * Lists the user-installed apps other than this one and prepares a reflective handle for querying
 * package sizes. The lazy singleton keeps the application context. The constructor resolves
 * getPackageSizeInfo once, and getInstalledApps builds one PackageIdentity per qualifying package.
 */
package app.cleanup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core2.Logger;
import app.identity.PackageIdentity;
import app.servicestarter.ByteFormatter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppScanner
{
    public static final Logger LOG = Logger.forClass( InstalledAppScanner.class );

    @SuppressLint( {
    "StaticFieldLeak"
    } )
    public static volatile InstalledAppScanner instance;

    public final Context context;

    /**
     * Stays null when the runtime PackageManager has no getPackageSizeInfo(String,
     * IPackageStatsObserver). Callers must check it before invoking it.
     */
    public Method getPackageSizeInfoMethod;

    public InstalledAppScanner( Context context )
    {
        this.context = context.getApplicationContext();
        try
        {
            PackageManager packageManager = this.context.getPackageManager();
            Class< ? > packageManagerClass = packageManager.getClass();
            // Looked up on the runtime class of the PackageManager because this method is not part
            // of the public API.
            getPackageSizeInfoMethod = packageManagerClass.getMethod( "getPackageSizeInfo", String.class, IPackageStatsObserver.class );
        } catch ( NoSuchMethodException e )
        {
            LOG.error( "Create getPackageSizeInfoMethod failed", e );
        }
    }

    public static InstalledAppScanner getInstance( Context context )
    {
        if ( instance == null )
        {
            synchronized ( InstalledAppScanner.class )
            {
                if ( instance == null )
                {
                    instance = new InstalledAppScanner( context );
                }
            }
        }
        return instance;
    }

    public ArrayList getInstalledApps()
    {
        final Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        ArrayList apps = new ArrayList();

        // Flags 0 requests basic package data only, with no activities, permissions or signatures.
        List< PackageInfo > appList = packageManager.getInstalledPackages( 0 );
        String packageName = context.getPackageName();

        for ( PackageInfo pkgInfo : appList )
        {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Keeps a package only when FLAG_SYSTEM is clear, which drops preinstalled system
            // apps.
            if ( ( appInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0 )
            {
                // Compares names ignoring case and skips this app's own package.
                if ( !packageName.equalsIgnoreCase( appInfo.packageName ) )
                {
                    PackageIdentity appItem = new PackageIdentity( pkgInfo.packageName );
                    String title = pkgInfo.applicationInfo.loadLabel( packageManager ).toString();
                    appItem.setTitle( ByteFormatter.formatAppName( title ) );
                    appItem.versionName = pkgInfo.versionName;
                    appItem.firstInstallTime = pkgInfo.firstInstallTime;
                    String installerName = packageManager.getInstallerPackageName( pkgInfo.packageName );
                    // Leaves installerPackageName unset when the installer is null or empty, for
                    // example for sideloaded apps.
                    if ( !TextUtils.isEmpty( installerName ) )
                    {
                        appItem.installerPackageName = installerName;
                    }
                    apps.add( appItem );
                }
            }
        }
        // Returns a raw list whose elements are PackageIdentity objects. The list is empty when no
        // user apps qualify.
        return apps;
    }
}
