/*
 * Holds a raw list of entries and a running total size that starts at zero.
 */
package app.packageinfo;

import java.util.ArrayList;

public final class PackageInfoList
{
    public final ArrayList entries = new ArrayList();

    public long totalSize = 0L;
}
