package app.norvodex;

import androidx.recyclerview.widget.u_2;

import app.core2.Logger;

/**
 * Touch helper callback that reports to an ItemMoveListener.
 */
public class MoveCallback extends u_2.d_2 {

    public static final Logger logger = Logger.getLogger(MoveCallback.class);
    public final ItemMoveListener callback;
    public MoveCallback(ItemMoveListener callback) {
        // The field is set to -1 before the listener is stored.
        a = -1;
        this.callback = callback;
    }

    public int f() {
        logger.debug("=> getMovementFlags");
        // horizontal swipe only, no drag
        return 12336;
    }

    /**
     * Receives move and click events by adapter position, including any header row.
     */
    public interface ItemMoveListener {
        void onMove(int oldPosition, int newPosition);

        void onItemClick(int position);
    }
}
