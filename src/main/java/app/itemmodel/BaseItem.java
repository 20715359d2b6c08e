package app.itemmodel;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base model for the item types; each subclass fixes its type.
 */
public class BaseItem {

    /**
     * The size is atomic so several threads can add to it at once.
     */
    public final AtomicLong size;
    public String label;
    public String name;
    public String path;
    public String extra;
    public boolean selected;
    /**
     * Fixed by each subclass constructor and never changed afterwards.
     */
    public final int type;

    public boolean checked = false;

    public boolean expanded = false;

    public BaseItem(int type) {
        this.type = type;
        this.size = new AtomicLong(0L);
    }
}
