/*
 * Drag callback for the app grid that passes null to the base MoveCallback and returns the same
 * movement flags for every holder, logging each query.
 */
package app.selmemex;

import app.core2.Logger;
import app.norvodex.MoveCallback;

public final class RemoveAppTouchCallback extends MoveCallback {

    public static final Logger LOG = Logger.create(MoveCallback.class);

    protected RemoveAppTouchCallback() {
        super(null);
    }

    @Override
    public final int getMovementFlags(androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        LOG.debug("=> getMovementFlags");
        // Drag up, down, left and right; no swipe
        return 983055;
    }
}
