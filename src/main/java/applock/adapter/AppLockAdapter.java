/*
 * Lists apps in titled sections for choosing which to lock, with an optional header row and a
 * search filter. Each section is an UnlockedAppGroup or a LockedAppGroup, both with a title and an
 * items list of AppInfo. items keeps the full section list that AppLockFilter searches, while
 * setSections holds what is shown. A row tap toggles the app in selectedApps through
 * suggestListener's activity and enables that activity's save button only while some app is
 * selected. bindAppItem shows the label and icon and checks the box by set membership.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core2.CrashReporter;
import app.core2.Logger;
import lockmodel.AppInfo;
import views.ViewInflater;
import fancy.lib.applock.ui.activity.AddAppLockActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashSet;
import java.util.List;

import ui.sectionadapter.HeaderSectionAdapter;
import ui.sectionadapter.SectionedAdapter;

public final class AppLockAdapter extends HeaderSectionAdapter implements Filterable {
    public static final Logger LOG = Logger.forClass(EmptyAppLockAdapter.class);
    public final AddAppLockActivity activity;
    /**
     * One filter per adapter; it reads items and writes the result back through setSections.
     */
    public final AppLockFilter filter = new AppLockFilter(this);
    /**
     * Selected AppInfo objects; filtered sections reuse the same instances, so selections survive
     * a search.
     */
    public final HashSet selectedApps;
    /**
     * Full, unfiltered sections; AppLockFilter reads this list and never changes it.
     */
    public List<AdapterItem> items;
    /**
     * Target of row clicks; while it is null, tapping a row changes nothing.
     */
    public AddAppLockActivity.SuggestListener suggestListener;


    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        AppItemHolder itemHolder = (AppItemHolder) holder;
        AdapterItem section = (AdapterItem) this.getSection(groupPosition);
        AppInfo appInfo;
        if (section instanceof UnlockedAppGroup) {
            appInfo = ((AppInfo) ((UnlockedAppGroup) section).items.get(childPosition));
        } else {
            appInfo = ((AppInfo) ((LockedAppGroup) section).items.get(childPosition));
        }
        this.bindAppItem(itemHolder, appInfo);
        // The last row of a section hides its divider; for example, in a 3-app section child 2
        // hides it and children 0 and 1 show it.
        if (childPosition == section.getItemCount() - 1) {
            itemHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new SectionHeaderHolder(view);
    }

    /**
     * The header shows only its inflated layout; nothing from obj is written to it.
     */
    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
        SectionHeaderHolder boundHeaderHolder = (SectionHeaderHolder) obj;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_applock_section, parent, false);
        SectionHolder sectionHolder = new SectionHolder(view);
        sectionHolder.headerGapView = view.findViewById(R.id.v_header_gap);
        sectionHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
        return sectionHolder;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        SectionHolder sectionHolder = (SectionHolder) holder;
        AdapterItem section = (AdapterItem) this.getSection(groupPosition);
        // Only the first section hides its top gap, so the list does not begin with empty space.
        if (groupPosition == 0) {
            sectionHolder.headerGapView.setVisibility(View.GONE);
        } else {
            sectionHolder.headerGapView.setVisibility(View.VISIBLE);
        }
        sectionHolder.titleView.setText(section.title);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_add_applock_item, parent, false);
        return new AppItemHolder(view);
    }

    /**
     * Row for one app: label, icon, a checkbox showing selection, and a divider; a tap on the
     * whole row toggles selection.
     */
    public final class AppItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameView;
        public final ImageView iconView;
        public final CheckBox selectView;
        public final View dividerView;
        public final View maskView;

        public AppItemHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.nameView = (TextView) v.findViewById(R.id.tv_name);
            this.selectView = (CheckBox) v.findViewById(R.id.iv_select);
            this.dividerView = v.findViewById(R.id.v_divider);
            this.maskView = v.findViewById(R.id.v_mask);
            v.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int position = this.getBindingAdapterPosition();
            AppLockAdapter adapter = AppLockAdapter.this;
            // The binding position counts the header row, so it is removed first; with a header,
            // position 5 becomes index 4 among sections and children.
            int realPosition = position - (adapter.hasHeader() ? 1 : 0);
            HashSet selected = adapter.selectedApps;
            // findPosition turns the flat index into a group and child index within the sections.
            SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(realPosition, adapter.sections);
            AdapterItem section = (AdapterItem) adapter.getSection(sectionPosition.group);
            LOG.info("==> onItemClicked: " + section.title + " " + section.getItemCount());
            if (section instanceof UnlockedAppGroup) {
                UnlockedAppGroup unlockedAppGroup = (UnlockedAppGroup) section;
                boolean wasSelected = false;
                // A child index below zero or past the list is not acted on; it falls through to
                // the error report below.
                if (sectionPosition.child >= 0) {
                    if (unlockedAppGroup.items.size() > sectionPosition.child) {
                        AppInfo appInfo = (AppInfo) unlockedAppGroup.items.get(sectionPosition.child);
                        AddAppLockActivity.SuggestListener listener = adapter.suggestListener;
                        if (listener != null) {
                            // Selection is toggled: a selected app is removed, any other is added.
                            if (selected.contains(appInfo)) {
                                wasSelected = true;
                            }
                            AddAppLockActivity activity = listener.activity;
                            AddAppLockActivity.LOG.info("==> onSuggestedAppClicked");
                            if (wasSelected) {
                                // Changes go through the activity's adapter and redraw the whole
                                // list so the checkboxes reflect the new set.
                                activity.adapter.selectedApps.remove(appInfo);
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                activity.adapter.selectedApps.add(appInfo);
                                activity.adapter.notifyDataSetChanged();
                            }
                            // The save button follows set size; the first pick makes it 1 and
                            // enables saving, and removing the last makes it 0 and disables it.
                            if (activity.adapter.selectedApps.size() > 0) {
                                activity.saveButton.setEnabled(true);
                            } else {
                                activity.saveButton.setEnabled(false);
                            }
                        }
                        return;
                    }
                }
                // A bad child index is logged and reported as an IllegalArgumentException without
                // being thrown, so the tap is ignored.
                CrashReporter reporter = CrashReporter.getInstance();
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("IllegalArgument, appLockItemsSection.apps size: " + unlockedAppGroup.items.size() + " ,position.child: " + sectionPosition.child);
                LOG.error(illegalArgumentException.getMessage(), null);
                reporter.recordError(illegalArgumentException);
                return;
            }
            // Any section that is not an UnlockedAppGroup is cast to LockedAppGroup and handled in
            // the same way.
            LockedAppGroup lockedAppGroup = (LockedAppGroup) section;
            boolean wasSelected = false;
            if (sectionPosition.child >= 0) {
                if (lockedAppGroup.items.size() > sectionPosition.child) {
                    AppInfo appInfo = (AppInfo) lockedAppGroup.items.get(sectionPosition.child);
                    AddAppLockActivity.SuggestListener listener = adapter.suggestListener;
                    if (listener != null) {
                        if (selected.contains(appInfo)) {
                            wasSelected = true;
                        }
                        AddAppLockActivity activity = listener.activity;
                        AddAppLockActivity.LOG.info("==> onOtherAppClicked");
                        if (wasSelected) {
                            activity.adapter.selectedApps.remove(appInfo);
                            activity.adapter.notifyDataSetChanged();
                        } else {
                            activity.adapter.selectedApps.add(appInfo);
                            activity.adapter.notifyDataSetChanged();
                        }
                        if (activity.adapter.selectedApps.size() > 0) {
                            activity.saveButton.setEnabled(true);
                        } else {
                            activity.saveButton.setEnabled(false);
                        }
                    }
                    return;
                }
            }
            CrashReporter otherReporter = CrashReporter.getInstance();
            IllegalArgumentException otherException = new IllegalArgumentException("IllegalArgument, otherItemsSection.apps size: " + lockedAppGroup.items.size() + " ,position.child: " + sectionPosition.child);
            LOG.error(otherException.getMessage(), null);
            otherReporter.recordError(otherException);
        }
    }

    public final class SectionHolder extends RecyclerView.ViewHolder {
        public View headerGapView;
        public TextView titleView;

        public SectionHolder(View v) {
            super(v);
        }
    }

    public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public SectionHeaderHolder(View v) {
            super(v);
        }
    }

    /**
     * The label is loaded before it is read; the AppInfo itself is the Glide model for the icon,
     * and the checkbox follows membership in selectedApps.
     */
    public final void bindAppItem(AppItemHolder appItemHolder, AppInfo appInfo) {
        TextView nameView = appItemHolder.nameView;
        CheckBox checkBox = appItemHolder.selectView;
        AddAppLockActivity addAppLockActivity = this.activity;
        appInfo.loadLabel(addAppLockActivity);
        nameView.setText(appInfo.label);
        Glide.with(addAppLockActivity)
                .load(appInfo)
                .into(appItemHolder.iconView);

        if (this.selectedApps.contains(appInfo)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Starts with no items and no selection; items and suggestListener are assigned after
     * construction.
     */
    public AppLockAdapter(AddAppLockActivity context_) {
        this.activity = context_;
        this.selectedApps = new HashSet();
    }
}
