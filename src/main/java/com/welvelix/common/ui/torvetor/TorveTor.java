package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

/**
 * A settings list: a vertical card holding the rows its adapter gives, one after another.
 */
public class TorveTor extends LinearLayout {
    public ThinkItemAdapter adapter;

    public TorveTor(Context context) {
        this(context, null);
    }

    public TorveTor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ThinkItemAdapter getAdapter() {
        return adapter;
    }

    /** Shows the adapter's rows, replacing what was shown. */
    public void setAdapter(ThinkItemAdapter adapter) {
        this.adapter = adapter;
        // Old rows are removed even when the adapter is null, so null clears the list.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // The count is read once, so items added during the loop are not shown.
        int count = adapter.items.size();
        for (int i = 0; i < count; i++) {
            ThinkItemView itemView = adapter.getView(i, this);
            itemView.setPosition(i);
            // addView throws for a view that still has a parent, so a row the adapter hands back
            // from elsewhere is detached first.
            if (itemView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) itemView.getParent()).removeView(itemView);
            }
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
