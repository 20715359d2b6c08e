/*
 * Process-wide holder for backup work, created lazily through getInstance. It also builds the
 * backup folder path on external storage.
 */
package app.cleanup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import app.core2.Logger;

import java.io.File;

public class BackupManager
{
    public static final class Placeholder
    {
    }
    
    public static final Logger LOG = Logger.forClass( BackupManager.class );

    @SuppressLint( "StaticFieldLeak" )
    public static volatile BackupManager instance;

    public final Context context;

    public BackupManager( Context context )
    {
        // Keeps only the application context, so the singleton never holds on to a passed-in
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static BackupManager getInstance( Context context )
    {
        if ( instance == null )
        {
            synchronized ( BackupManager.class )
            {
                // Checked again under the lock, so two threads racing past the first check create
                // only one instance.
                if ( instance == null )
                {
                    instance = new BackupManager( context );
                }
            }
        }
        return instance;
    }

    public static String getBackupDirectory()
    {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Produces the external storage root followed by the separator and "FancyClean_Backup".
        return rootDir + File.separator + "FancyClean_Backup";
    }
}
