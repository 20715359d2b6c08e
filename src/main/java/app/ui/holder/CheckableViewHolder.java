/*
 * Row holder that toggles its check state on click and pushes the change into an expandable
 * adapter. A click toggles a CheckedTextView, resolves the adapter position to a group and child
 * through the controller's store, and updates that child's checked flag in the binder's group
 * list. It then refreshes the group's child rows and reports the new state to the controller's
 * listener. The click reads the checkable field, so it must be set before clicks arrive once a
 * controller is attached.
 */
package app.ui.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.result2.ResultCallback;
import app.ui.expandable.ExpandableAdapter;
import app.ui.expandable.ExpandableBinder;
import expandable.ExpandableGroup;
import expandable.FlatItem;
import app.ui.group.GroupStore;
import expandable.RecycledFileGroupList;

public abstract class CheckableViewHolder extends BaseViewHolder implements View.OnClickListener {
    public Checkable checkable;
    public ExpandableAdapter selectionController;

    public CheckableViewHolder(View root) {
        super(root);
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Checkable c = checkable;
        if (c instanceof CheckedTextView) {
            ((CheckedTextView) c).toggle();
        }

        ExpandableAdapter controller = selectionController;
        if (controller != null) {
            boolean checked = checkable.isChecked();
            int position = getBindingAdapterPosition();

            // 1. 通过 Controller 中的 store 解析坐标
            FlatItem flatPos = controller.store.getFlatItem(position);

            // 2. 通过 Controller 保存的 binder 引用更新数据和 UI
            ExpandableBinder binder = controller.binder;
            GroupStore binderStore = binder.store;

            // --- 更新数据 ---
            RecycledFileGroupList group = (RecycledFileGroupList) binderStore.groups.get(flatPos.groupIndex);
            // A negative childIndex skips the data update and refresh, yet the listener below
            // still receives that index.
            if (flatPos.childIndex >= 0) {
                group.setChecked(flatPos.childIndex, checked);
                // 立即通知 UI 更新对应的子项
                RecyclerView.Adapter adp = binder.adapter;
                if (adp != null) {
                    // 仅刷新子项区域
                    int groupPos = binderStore.groupStartPosition(flatPos.groupIndex);
                    // Children follow the group's start position, so starting at groupPos + 1 with
                    // the group's item count covers every child row. Example: a group starting at
                    // 4 with 3 items refreshes positions 5 to 7.
                    adp.notifyItemRangeChanged(groupPos + 1, ((ExpandableGroup) binderStore.groups.get(flatPos.groupIndex)).items.size());
                }
            }

            // 3. 触发外部监听器 (回调参数：勾选状态、分组、索引)
            ExpandableAdapter listener = controller.listener;
            if (listener != null) {
                ((ResultCallback) listener).onResult(checked, (RecycledFileGroupList) controller.store.groups.get(flatPos.groupIndex), flatPos.childIndex);
            }
        }
    }

    public abstract Checkable findCheckable();
}
