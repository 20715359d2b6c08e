// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (not served as a jar): attached to a
// RecyclerView it lets the user swipe an item sideways (as the Callback's movement flags allow);
// a swipe past half the item's width calls Callback.onSwiped, a shorter one snaps back.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    final Callback mCallback;
    RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mSlop;

    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mSwiping = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mSelected = child != null ? rv.getChildViewHolder(child) : null;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mSelected != null && !mSwiping) {
                        float dx = e.getX() - mDownX;
                        float dy = e.getY() - mDownY;
                        int swipeFlags = swipeFlags(mSelected);
                        if (Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(dy)
                                && (swipeFlags & (dx < 0 ? LEFT : RIGHT)) != 0) {
                            mSwiping = true;
                            return true;
                        }
                    }
                    return false;
                default:
                    mSelected = null;
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSelected == null) {
                return;
            }
            View view = mSelected.itemView;
            float dx = e.getX() - mDownX;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                    RecyclerView.ViewHolder holder = mSelected;
                    mSelected = null;
                    mSwiping = false;
                    // Only the distance counts here; ItemTouchHelper also accepts a fast fling
                    // shorter than the threshold.
                    if (Math.abs(dx) > view.getWidth() * mCallback.getSwipeThreshold(holder)) {
                        view.setTranslationX(dx < 0 ? -view.getWidth() : view.getWidth());
                        mCallback.onSwiped(holder, dx < 0 ? LEFT : RIGHT);
                    } else {
                        // A short swipe snaps back at once; ItemTouchHelper animates the item back
                        // before calling clearView.
                        mCallback.clearView(rv, holder);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    RecyclerView.ViewHolder h = mSelected;
                    mSelected = null;
                    mSwiping = false;
                    mCallback.clearView(rv, h);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    int swipeFlags(RecyclerView.ViewHolder holder) {
        int flags = mCallback.getMovementFlags(mRecyclerView, holder);
        int swipe = (flags >> (ACTION_STATE_SWIPE * 8)) & 0xFF;
        // START/END stand for LEFT/RIGHT in a left-to-right layout
        return (swipe & (LEFT | RIGHT)) | ((swipe & START) >> 2) | ((swipe & END) >> 2);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mOnItemTouchListener);
            mRecyclerView.removeOnChildAttachStateChangeListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mOnItemTouchListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null && holder == mSelected) {
            mSelected = null;
        }
        view.setTranslationX(0f);
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * Never called here: only swiping is handled, while ItemTouchHelper also drags items by
         * long press when drag flags allow it.
         */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }
    }
}
