/*
 * Mutable holder for a list of items with their total size and count.
 */
package elvifen;

import java.util.ArrayList;

public final class GroupStats
{

    public ArrayList items;
    public long totalSize;
    public int count;
}
