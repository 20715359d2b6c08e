// Stand-in for androidx.recyclerview.widget.DiffUtil (not served as a jar): works out the
// removals, insertions and changes between two lists (common prefix and suffix, then a longest
// common subsequence of the middle) and dispatches them from the end of the list backwards.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {
    private static final long MAX_TABLE = 4_000_000L;

    private DiffUtil() {
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * detectMoves is ignored: a moved item is reported as a removal plus an insertion, where
     * DiffUtil can report onMoved.
     */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        // matches[i] = new index matched to old index i, or -1
        int[] matches = new int[oldSize];
        java.util.Arrays.fill(matches, -1);
        int pre = 0;
        while (pre < oldSize && pre < newSize && cb.areItemsTheSame(pre, pre)) {
            matches[pre] = pre;
            pre++;
        }
        int suf = 0;
        while (suf < oldSize - pre && suf < newSize - pre
                && cb.areItemsTheSame(oldSize - 1 - suf, newSize - 1 - suf)) {
            matches[oldSize - 1 - suf] = newSize - 1 - suf;
            suf++;
        }
        int n = oldSize - pre - suf;
        int m = newSize - pre - suf;
        // Past MAX_TABLE cells no middle item is matched, so the whole middle is removed and
        // reinserted; DiffUtil has no such limit.
        if (n > 0 && m > 0 && (long) (n + 1) * (m + 1) <= MAX_TABLE) {
            int[][] lcs = new int[n + 1][m + 1];
            for (int i = n - 1; i >= 0; i--) {
                for (int j = m - 1; j >= 0; j--) {
                    lcs[i][j] = cb.areItemsTheSame(pre + i, pre + j) ? lcs[i + 1][j + 1] + 1
                            : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
            int i = 0;
            int j = 0;
            while (i < n && j < m) {
                if (cb.areItemsTheSame(pre + i, pre + j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                    matches[pre + i] = pre + j;
                    i++;
                    j++;
                } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                    i++;
                } else {
                    j++;
                }
            }
        }
        return new DiffResult(cb, matches, oldSize, newSize);
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }

    public static class DiffResult {
        public static final int NO_POSITION = -1;
        private final Callback mCallback;
        private final int[] mMatches;
        private final int mOldSize;
        private final int mNewSize;

        DiffResult(Callback callback, int[] matches, int oldSize, int newSize) {
            mCallback = callback;
            mMatches = matches;
            mOldSize = oldSize;
            mNewSize = newSize;
        }

        public int convertOldPositionToNew(int oldListPosition) {
            return mMatches[oldListPosition];
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        }

        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            // Walks both lists from the end; the list before the walked point is still the old one,
            // so old indices are the positions at which to report.
            List<int[]> pairs = new ArrayList<>();
            for (int i = 0; i < mOldSize; i++) {
                if (mMatches[i] >= 0) {
                    pairs.add(new int[]{i, mMatches[i]});
                }
            }
            int oldEnd = mOldSize;
            int newEnd = mNewSize;
            for (int k = pairs.size(); k >= 0; k--) {
                int oldPos = k > 0 ? pairs.get(k - 1)[0] : -1;
                int newPos = k > 0 ? pairs.get(k - 1)[1] : -1;
                int removed = oldEnd - oldPos - 1;
                if (removed > 0) {
                    updateCallback.onRemoved(oldPos + 1, removed);
                }
                int inserted = newEnd - newPos - 1;
                if (inserted > 0) {
                    updateCallback.onInserted(oldPos + 1, inserted);
                }
                if (k > 0 && !mCallback.areContentsTheSame(oldPos, newPos)) {
                    updateCallback.onChanged(oldPos, 1, mCallback.getChangePayload(oldPos, newPos));
                }
                oldEnd = oldPos;
                newEnd = newPos;
            }
        }
    }
}
