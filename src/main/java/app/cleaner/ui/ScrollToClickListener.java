/*
 * Smoothly scrolls the preview fragment's gallery list to the position fixed at construction when
 * a view is tapped. It reaches the fragment through the listener held by the ListHolder, and does
 * nothing while that listener is null.
 */
package app.cleaner.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.df_2;

import app.actions.JalriViaPreviewFragment;

public final class ScrollToClickListener implements View.OnClickListener {
    public final int position;
    public final ListHolder owner;

    public ScrollToClickListener(ListHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        df_2 adapter = this.owner.listener;
        if (adapter != null) {
            RecyclerView container = ((JalriViaPreviewFragment) adapter.a).galleryView;
            container.smoothScrollToPosition(position);
        }
    }
}
