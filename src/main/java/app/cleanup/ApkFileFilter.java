/*
 * File filter that accepts only names ending in ".apk" (case-sensitive).
 */
package app.cleanup;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter
{
    @Override
    public boolean accept( File pathname )
    {
        return pathname.getName().endsWith( ".apk" );
    }
}
