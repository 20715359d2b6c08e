/*
 * A RecyclerView adapter that always reports zero items, so the list it backs shows no rows. It
 * can still create row holders from list_item_applock_item, each of which registers itself as the
 * row's click listener. Because getItemCount returns 0, RecyclerView has no position to bind and
 * no bound row to click.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.Logger;
import views.ViewInflater;

import fancybattery.clean.security.phonemaster.R;

public final class EmptyAppLockAdapter extends RecyclerView.Adapter {
    public static final int POSITION_NONE = 0;

    static {
        Logger.forClass(EmptyAppLockAdapter.class);
    }

    @Override
    public final int getItemCount() {
        // Always zero, so RecyclerView never calls onBindViewHolder during layout.
        return 0;
    }

    // The adapter never holds items, so binding is not expected to happen.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyItemHolder itemHolder = (EmptyItemHolder) holder;
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row layout is inflated with attachToRoot false so RecyclerView can add the view
        // itself.
        View view = ViewInflater.inflate(viewGroup, R.layout.list_item_applock_item, viewGroup, false);
        return new EmptyItemHolder(view);
    }

    public final class EmptyItemHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public final View dividerView;
        public final View maskView;

        public EmptyItemHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            ImageView selectView = (ImageView) view.findViewById(R.id.iv_select);
            this.dividerView = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // With no items no holder is bound, so this handler is not reached through a normal
            // list.
            int position = this.getBindingAdapterPosition();
            int none = EmptyAppLockAdapter.POSITION_NONE;
            if (position >= 0) {
                throw null;
            }
            throw null;
        }
    }

}
