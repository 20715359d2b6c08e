/*
 * Renders a sectioned list of apps through HeaderSectionAdapter: a header row, a title row for
 * each section and a child row for each app. Sections are AdapterItem objects fetched with
 * getSection; AppListGroup sections supply the app rows from their items list, while EmptyItem
 * sections report no rows. Label loading and the Glide icon load use each row's own Context, so
 * the adapter keeps no activity reference.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.Logger;
import com.bumptech.glide.Glide;
import lockmodel.AppInfo;
import fancybattery.clean.security.phonemaster.R;
import views.ViewInflater;
import ui.sectionadapter.HeaderSectionAdapter;

public final class AppLockListAdapter extends HeaderSectionAdapter implements Filterable {

    public static final int DEFAULT_VALUE = 0;

    static {
        Logger.getLogger(AppLockListAdapter.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_section, parent, false);
        SectionViewHolder vh = new SectionViewHolder(view);
        vh.headerGap = view.findViewById(R.id.v_header_gap);
        vh.title = view.findViewById(R.id.tv_title);
        return vh;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        SectionViewHolder vh = (SectionViewHolder) holder;

        // The section is cast to AdapterItem because its title field supplies the row text.
        AdapterItem adapterItem = (AdapterItem) getSection(groupPosition);

        // The gap view above a section title is hidden for the first section and shown for every
        // later one, so spacing appears only between sections.
        if (groupPosition == 0) {
            vh.headerGap.setVisibility(View.GONE);
        } else {
            vh.headerGap.setVisibility(View.VISIBLE);
        }

        vh.title.setText(adapterItem.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        AppViewHolder vh = (AppViewHolder) holder;
        AdapterItem adapterItem = (AdapterItem) getSection(groupPosition);

        // Child rows are bound only for AppListGroup sections; an EmptyItem section reaching this
        // point throws a NullPointerException instead of binding.
        if (!(adapterItem instanceof AppListGroup)) {
            EmptyItem emptyItem = (EmptyItem) adapterItem;
            throw new NullPointerException();
        }
        // childPosition indexes the group's items list directly, so it must stay below that
        // group's getItemCount().
        AppInfo app = (AppInfo) ((AppListGroup) adapterItem).items.get(childPosition);
        TextView name = vh.name;
        android.content.Context context = vh.itemView.getContext();
        // The label is read only after loadLabel has run with the row's context.
        app.loadLabel(context);
        name.setText(app.label);
        Glide.with(context).load(app).into(vh.icon);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object headerItem) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        HeaderItem item = (HeaderItem) headerItem;

            headerViewHolder.icon.setImageResource(item.icon);
            headerViewHolder.title.setText(item.title);
            headerViewHolder.actionButton.setText(item.subtitle);

    }

    /**
     * Holds a section title row; its headerGap and title fields are assigned by
     * onCreateGroupViewHolder after construction, not by the constructor.
     */
    public final class SectionViewHolder extends RecyclerView.ViewHolder {

        public View headerGap;
        public TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView name;
        public final View divider;
        public final View mask;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            ImageView enable = itemView.findViewById(R.id.iv_select);
            divider = itemView.findViewById(R.id.v_divider);
            mask = itemView.findViewById(R.id.v_mask);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (position == DEFAULT_VALUE) {
                return;
            }
        }
    }

    /**
     * Header row holder; the constructor registers the click listener on the action button only,
     * not on the whole header view.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final Button actionButton;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            icon = headerView.findViewById(R.id.iv_icon);
            title = headerView.findViewById(R.id.tv_title);
            actionButton = headerView.findViewById(R.id.btn_action);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int value = DEFAULT_VALUE;
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
