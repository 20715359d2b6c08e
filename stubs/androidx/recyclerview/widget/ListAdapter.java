// Stand-in for androidx.recyclerview.widget.ListAdapter (not served as a jar): an adapter over a
// submitted list; submitList diffs the new list against the current one with the ItemCallback and
// notifies the changes (on the main thread, at once when called there).
package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private List<T> mList = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public void submitList(List<T> list) {
        submitList(list, null);
    }

    public void submitList(final List<T> list, final Runnable commitCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> submitList(list, commitCallback));
            return;
        }
        if (list == mList) {
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }
        final List<T> oldList = mList;
        final List<T> newList = list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        // The diff runs at once on the calling main thread; the library computes it on a
        // background executor and applies it later.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? mDiffCallback.areItemsTheSame(a, b) : a == null && b == null;
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? mDiffCallback.areContentsTheSame(a, b) : a == null && b == null;
            }

            @Override
            public Object getChangePayload(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? mDiffCallback.getChangePayload(a, b) : null;
            }
        });
        mList = newList;
        result.dispatchUpdatesTo(this);
        onCurrentListChanged(oldList, newList);
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public List<T> getCurrentList() {
        return mList;
    }

    public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
    }

    protected T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
