/*
 * Row holder that forwards clicks to an ExpandableSelector. A click maps its adapter position to a
 * group and child, then calls select when that group is expanded and deselect otherwise. It then
 * calls onSelected or onDeselected so the subclass can redraw. Clicks are ignored until controller
 * is set.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.expandable.ExpandableAdapter2;
import app.ui.expandable.ExpandableSelector;
import expandable.FlatItem;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ExpandableAdapter2 controller;

    public SelectableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (controller == null) return;
        // 1. 直接从 ViewHolder 自身获取位置
        int pos = getBindingAdapterPosition();
        ExpandableSelector ctrl = controller.selector;
        FlatItem fp = ctrl.store.getFlatItem(pos);
        boolean wasExpanded = ctrl.store.expanded[fp.groupIndex];
        // 2. 控制层自主处理数据变更
        if (wasExpanded) {
            ctrl.select(fp);
        } else {
            ctrl.deselect(fp);
        }
        if (wasExpanded) {
            onSelected();
        } else {
            onDeselected();
        }
    }


    /**
     * item 子类可重写此方法来响应选中后的视觉刷新
     */
    public void onSelected() {

    }

    public void onDeselected() {

    }
}
