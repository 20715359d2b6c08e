package packageinfo;

import java.util.ArrayList;

/**
 * Summary of the caught junk notifications: how many there are, the notifications, and the icons
 * (bitmaps) of the first apps they come from.
 */
public final class ItemGroup {
    public int itemCount;
    /**
     * Raw lists with unchecked element types. itemCount is set on its own and is not tied to
     * items.size().
     */
    public ArrayList items = new ArrayList();
    public ArrayList sections = new ArrayList();
}
