/*
 * Adapts RecyclerView's ItemTouchHelper gestures to an ItemMoveListener. A drag between rows is
 * forwarded as onMove and a swipe as onItemClick, both with binding adapter positions taken from
 * the view holders. The flags from getMovementFlags decide which of these gestures ItemTouchHelper
 * lets through.
 */
package app.norvodex;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.Logger;

public class MoveCallback extends ItemTouchHelper.Callback {

    public static final Logger logger = Logger.getLogger(MoveCallback.class);
    public final ItemMoveListener callback;
    public MoveCallback(ItemMoveListener callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        logger.debug("=> getMovementFlags");
        // horizontal swipe only, no drag
        return 12336;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callback.onMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted.
        return true;
    }

    /** A row swiped away counts as a click on it, which removes the notification. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position may be -1 if the holder was unbound by then, so the listener has to
        // range-check it.
        callback.onItemClick(viewHolder.getBindingAdapterPosition());
    }

    public interface ItemMoveListener {
        void onMove(int oldPosition, int newPosition);

        void onItemClick(int position);
    }
}
