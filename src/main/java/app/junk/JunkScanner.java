package app.junk;

import android.content.Context;

import app.cancel.CancelHandle;
import app.core2.Logger;
import app.itemmodel.BaseItem;

import java.util.ArrayList;
import java.util.Set;

/**
 * State of one deletion pass over a category's junk items: the items, the owning task's cancel
 * handle and the paths deleted so far (queued for a media rescan).
 */
public final class JunkScanner {
    public static final Logger LOG = Logger.forClass(JunkScanner.class);
    public final Context context;
    public final Set<BaseItem> items;
    public CancelHandle scanner;
    public final ArrayList junkItems = new ArrayList();

    public JunkScanner(Context context, Set<BaseItem> items) {
        // The application context is kept, not the caller's.
        this.context = context.getApplicationContext();
        // The set is kept as given. Later changes by the caller show here.
        this.items = items;
    }

    /**
     * Marks an object that takes part in a junk scan.
     */
    public interface ScanListener {
    }
}
