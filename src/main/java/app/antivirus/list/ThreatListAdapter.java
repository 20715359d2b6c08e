/*
 * Renders antivirus scan results as a sectioned list: an optional top header, a group header for
 * each non-empty ThreatSection, and a child row for each threat. setAllSections drops empty
 * sections and hands the rest to the base adapter. That base list then drives every mapping from
 * an adapter position to a group and child. Risk rows get an action button whose text depends on
 * the threat level, plus a more menu; safety rows are display only. Taps in ThreatViewHolder map
 * their position back to a threat and forward it to the presenter of the listener's activity, to a
 * delete confirmation dialog, or to an action popup.
 */
package app.antivirus.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.CrashReporter;
import app.core2.Logger;
import app.scan.view2.RiskThreatView;
import app.servicestarter.AppUtils;
import app.ui3.ActionPopup;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;

import fancy.lib.antivirus.model.AppVirusRiskThreatData;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.SafetyThreatData;
import fancy.lib.antivirus.model.VirusRiskThreatData;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancy.lib.antivirus.ui.activity.RiskThreatListener;
import fancy.lib.antivirus.ui.activity.VirusRiskThreatListener;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import presenter2.PresenterHolder;

import ui.sectionadapter.HeaderSectionAdapter;
import ui.sectionadapter.SectionedAdapter;

public final class ThreatListAdapter extends HeaderSectionAdapter {
    public static final Logger LOG = Logger.getLogger(ThreatListAdapter.class);
    public final AntivirusMainActivity activity;
    /**
     * Every section passed to setAllSections, including empty ones. visibleSections keeps only the
     * sections with items, and that subset is the one the base adapter indexes.
     */
    public List<ThreatSection> allSections;
    /**
     * While this is null, button taps only log the tapped section and reach no presenter.
     */
    public AntivirusMainActivity.ThreatItemListener listener;
    public ArrayList visibleSections;

    public ThreatListAdapter(AntivirusMainActivity activity) {
        this.activity = activity;
        // Stable ids rely on getItemId, which hashes header titles and package names.
        setHasStableIds(true);
    }

    /**
     * groupPosition indexes the visible sections, and childPosition indexes that section's
     * threats.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition) {
        ThreatViewHolder holder = (ThreatViewHolder) viewHolder;
        ThreatSection section = (ThreatSection) getSection(groupPosition);
        if (section instanceof RiskThreatSection) {
            RiskThreatSection threatItemsSection = (RiskThreatSection) section;
            RiskThreatData threat = threatItemsSection.threats.get(childPosition);

            if (threat instanceof VirusRiskThreatData) {
                // Virus threats show the package name as a subtitle and the signature as
                // sub-details, and paint the title, sub-details and button text in the danger
                // color.
                VirusRiskThreatData virusRiskThreatData = (VirusRiskThreatData) threat;
                String threatPackageName = virusRiskThreatData.packageName;
                TextView threatDetailViewSubtitle = holder.subtitle;
                TextView threatDetailViewSubDetails = holder.subDetails;
                TextView threatDetailViewSTitle = holder.title;

                threatDetailViewSubtitle.setText(threatPackageName);
                threatDetailViewSubtitle.setVisibility(View.VISIBLE);
                threatDetailViewSubDetails.setVisibility(View.VISIBLE);

                // At level 8 the package name field holds a file path, and the title shows only
                // its last part; for example, "/sdcard/Download/a.apk" shows as "a.apk".
                if (threat.level == 8) {
                    File file = new File(threatPackageName);
                    threatDetailViewSTitle.setText(file.getName());
                }
                else {
                    String appLabel = AppUtils.getAppLabel(activity, threatPackageName);
                    threatDetailViewSTitle.setText(appLabel);
                }
                threatDetailViewSubDetails.setText(virusRiskThreatData.signature);
                threatDetailViewSTitle.setTextColor(ContextCompat.getColor(activity, R.color.antivirus_danger_01));
                threatDetailViewSubDetails.setTextColor(ContextCompat.getColor(activity, R.color.antivirus_danger_01));
                TextView actionButton = holder.actionButton;
                actionButton.setTextColor(ContextCompat.getColor(activity, R.color.antivirus_danger_01));
            }
            else {
                // Rows are recycled, so a non-virus row must restore the title color captured in
                // the holder and hide the subtitle views. Without this step, a row last bound to a
                // virus threat would keep its red text and signature.
                String threatPackageName = threat.packageName;
                TextView threatDetailViewSTitle = holder.title;
                threatDetailViewSTitle.setText(threatPackageName);
                threatDetailViewSTitle.setTextColor(holder.titleColors);
                holder.subDetails.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                TextView actionButton = holder.actionButton;
                actionButton.setTextColor(ContextCompat.getColor(activity, io.bidmachine.R.color.colorPrimary));
            }

            TextView details = holder.details;
            View divider = holder.divider;
            ImageView icon = holder.icon;
            View cancelButton = holder.cancelButton;
            Button button = holder.actionButton;

            details.setText(threat.label);
            holder.moreButton.setVisibility(View.VISIBLE);

            // App virus threats use the threat object itself as the Glide model; other threats
            // load their category.
            if (threat instanceof AppVirusRiskThreatData) {
                Glide.with(activity).load(threat).into(icon);
            }
            else {
                Glide.with(activity).load(threat.category).into(icon);
            }

            // The button text follows the level: 0 Enable, 1 Clean, 9 Solve, 2 Uninstall, 8
            // Delete. Any other level hides the button. onClick dispatches on the same level
            // values. The cancel button is hidden at every level.
            int level = threat.level;
            if (level == 0) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.enable);
                cancelButton.setVisibility(View.GONE);
            }
            else if (level == 1) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.clean);
                cancelButton.setVisibility(View.GONE);
            }
            else if (level == 9) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.solve);
                cancelButton.setVisibility(View.GONE);
            }
            else if (level == 2) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.uninstall);
                cancelButton.setVisibility(View.GONE);
            }
            else if (level == 8) {
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.delete);
                cancelButton.setVisibility(View.GONE);
            }
            else {
                button.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }

            // The last row of a section gets an invisible divider, so its space is kept. For
            // example, with 3 threats, childPosition 2 hides it and positions 0 and 1 show it.
            if (threatItemsSection.threats.size() > 0 && threatItemsSection.threats.size() - 1 == childPosition) {
                divider.setVisibility(View.INVISIBLE);
                return;
            } else {
                divider.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Safety rows hide the action, cancel and more buttons. They have no button to tap, so
        // none of the click branches can run for them.
        if (section instanceof SafetyThreatSection) {
            SafetyThreatSection threatItemsSection = (SafetyThreatSection) section;
            SafetyThreatData threat = threatItemsSection.threats.get(childPosition);
            TextView threatDetailViewSubDetails = holder.subDetails;
            View divider = holder.divider;
            threatDetailViewSubDetails.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.GONE);
            Button actionButton = holder.actionButton;
            actionButton.setTextColor(ContextCompat.getColor(activity, io.bidmachine.R.color.colorPrimary));
            TextView threatDetailViewSTitle = holder.title;
            threatDetailViewSTitle.setText(threat.packageName);
            threatDetailViewSTitle.setTextColor(holder.titleColors);
            TextView details = holder.details;
            details.setText(threat.label);
            holder.moreButton.setVisibility(View.GONE);
            Glide.with(activity).load(threat.category).into(holder.icon);
            actionButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);

            if (threatItemsSection.threats.size() > 0 && threatItemsSection.threats.size() - 1 == childPosition) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps an adapter position to a stable id. One is subtracted when the top header is shown, and
     * the result is resolved against the visible sections.
     */
    @Override
    public long getItemId(int position) {
        int newPosition = position - (hasHeader() ? 1 : 0);
        SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(newPosition, sections);
        ThreatSection section = (ThreatSection) getSection(sectionPosition.group);

        int child = sectionPosition.child;
        // A child of -1 marks a group header row, whose id is the hash of its section title.
        if (child == -1) {
            return section.title.hashCode();
        }
        if (section instanceof RiskThreatSection) {
            return ((RiskThreatSection) section).threats.get(sectionPosition.child).packageName.hashCode();
        }
        else if (section instanceof SafetyThreatSection) {
            return ((SafetyThreatSection) section).threats.get(sectionPosition.child).packageName.hashCode();
        }
        else {
            // Reached only for a ThreatSection subclass that is neither risk nor safety.
            LOG.debug("use super.getItemId");
            return super.getItemId(position);
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        ThreatSection section = (ThreatSection) getSection(position);
        TextView title = holder.title;
        View divider = holder.divider;
        title.setText(section.title);
        ImageView imageView = holder.icon;
        imageView.setImageResource(section.iconResId);

        holder.moreButton.setVisibility(View.GONE);
        // The first group header hides its divider, and every later group header shows one.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        }
        else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_threat, parent, false);
        return new ThreatViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_header_virus_scan_result, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object var) {
        AppLockHeaderViewHolder holder = (AppLockHeaderViewHolder) viewHolder;
        AppLockHeaderViewHolder vHeader = (AppLockHeaderViewHolder) var;
    }

    /**
     * The top header uses its own layout, and onBindHeaderViewHolder puts no data into it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.view_applock_items_header, parent, false);
        return new AppLockHeaderViewHolder(view);
    }

    /**
     * Keeps section order and skips sections without items. For example, sections with 2, 0 and 3
     * items leave the first and third sections as groups 0 and 1. A null list leaves no groups.
     */
    public final void setAllSections(List<ThreatSection> allSections) {
        this.allSections = allSections;
        this.visibleSections = new ArrayList();
        if (this.allSections != null) {
            for (int i = 0; i < this.allSections.size(); i++) {
                if (this.allSections.get(i).getItemCount() != 0) {
                    this.visibleSections.add(this.allSections.get(i));
                }
            }
        }
        // After this call, every group index used in binding and clicks refers to visibleSections,
        // not to allSections.
        super.setSections(this.visibleSections);
    }

    public static final class AppLockHeaderViewHolder extends RecyclerView.ViewHolder {
        public AppLockHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a group header's views. Binding hides its more icon, and a tap on that icon does
     * nothing.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final ImageView moreButton;
        public final View divider;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_header);
            this.title = itemView.findViewById(R.id.tv_header);
            ImageView moreView = itemView.findViewById(R.id.iv_more);
            this.moreButton = moreView;
            this.divider = itemView.findViewById(R.id.v_divider);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds one threat row's views. The action, cancel and more buttons share onClick, which tells
     * them apart by identity.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        public final TextView subDetails;
        public final TextView details;
        public final Button actionButton;
        public final Button cancelButton;
        public final View divider;
        public final ImageView moreButton;
        private final ColorStateList titleColors;

        public ThreatViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.title = itemView.findViewById(R.id.tv_title);
            // Captured from the layout before any bind, so that rows that are not virus threats
            // can restore the default title color.
            this.titleColors = this.title.getTextColors();
            this.subtitle = itemView.findViewById(R.id.tv_subtitle);
            this.subDetails = itemView.findViewById(R.id.tv_sub_details);
            this.details = itemView.findViewById(R.id.tv_details);
            this.actionButton = itemView.findViewById(R.id.btn_action);
            this.cancelButton = itemView.findViewById(R.id.btn_cancel);
            this.divider = itemView.findViewById(R.id.v_divider);
            this.moreButton = itemView.findViewById(R.id.iv_more);
            this.actionButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ThreatListAdapter threatListAdapter = ThreatListAdapter.this;
            List<ThreatSection> threatItemsTitleWrapperList = threatListAdapter.sections;
            if (v == this.actionButton) {
                // Each branch repeats the same mapping: the binding position, minus 1 when the top
                // header is shown, is resolved to a group and child within the base adapter's
                // sections.
                int position = getBindingAdapterPosition();

                int newPosition = position - (threatListAdapter.hasHeader() ? 1 : 0);
                SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(newPosition, threatItemsTitleWrapperList);
                ThreatSection section = (ThreatSection) threatListAdapter.getSection(sectionPosition.group);

                LOG.debug("==> onItemClicked: " + section.title + " " + section.getItemCount());
                if (!(section instanceof RiskThreatSection)) {

                }
                else {
                    RiskThreatSection riskThreatItemsSection = (RiskThreatSection) section;
                    // A child out of range, such as -1 for a header or a position gone stale, is
                    // logged and reported as a non-fatal error instead of causing an index
                    // exception.
                    if (sectionPosition.child < 0 || riskThreatItemsSection.threats.size() <= sectionPosition.child) {
                        String msg = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + sectionPosition.child;
                        LOG.error(msg ,null);
                        CrashReporter.getInstance().recordError(new IllegalStateException(msg));
                        return;
                    }
                    RiskThreatData threat = riskThreatItemsSection.threats.get(sectionPosition.child);
                    AntivirusMainActivity.ThreatItemListener threatItemListener = threatListAdapter.listener;
                    if (threatItemListener == null) {
                    } else {
                        AntivirusMainActivity activity = threatItemListener.activity;
                        PresenterHolder presenterHolder = activity.presenter;
                        RiskThreatView riskThreatView;
                        // Level 0 reports the threat removed, 1 fixed, 2 shown, and 9 ignored.
                        // Level 8 opens the delete confirmation, and levels 6, 7 and any other
                        // level do nothing.
                        switch (threat.level) {
                            case 0:
                                riskThreatView = (RiskThreatView)presenterHolder.getPresenter();
                                riskThreatView.showRiskThreatRemoved(threat);
                                break;
                            case 1:
                                riskThreatView = (RiskThreatView)presenterHolder.getPresenter();
                                riskThreatView.showRiskThreatFixed(threat);
                                break;
                            case 2:
                                riskThreatView = (RiskThreatView)presenterHolder.getPresenter();
                                riskThreatView.showRiskThreat(threat);
                                break;
                            case 6:
                            case 7:
                            default:
                                break;
                            case 8:
                                // The threat travels to the dialog as a Parcelable under
                                // "threat_data", so RiskThreatData must be Parcelable for the put
                                // to compile.
                                Bundle tempBundle = new Bundle();
                                tempBundle.putParcelable("threat_data", threat);
                                AntivirusMainActivity.ConfirmDeleteDialog tempDialog = new AntivirusMainActivity.ConfirmDeleteDialog();
                                tempDialog.setArguments(tempBundle);
                                tempDialog.showDialog(activity,
                                        "ConfirmRemoveFileDialogFragment");
                                break;
                            case 9:
                                riskThreatView = (RiskThreatView)presenterHolder.getPresenter();
                                riskThreatView.showRiskThreatIgnored(threat);
                                break;
                        }
                    }
                }
            }
            else if (v == this.cancelButton) {
                // For a valid risk row, this passes the threat to showRiskThreatDetected; any
                // other section is ignored.
                int position = getBindingAdapterPosition();

                int newPosition = position - (ThreatListAdapter.this.hasHeader() ? 1 : 0);
                SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(newPosition, threatItemsTitleWrapperList);
                ThreatSection section = (ThreatSection) ThreatListAdapter.this.getSection(sectionPosition.group);

                LOG.debug("==> onItemClicked: " + section.title + " " + section.getItemCount());
                if (!(section instanceof RiskThreatSection)) {
                }
                else {
                    RiskThreatSection riskThreatItemsSection = (RiskThreatSection) section;
                    if (sectionPosition.child >= 0 && riskThreatItemsSection.threats.size() > sectionPosition.child) {
                        RiskThreatData threat = riskThreatItemsSection.threats.get(sectionPosition.child);
                        AntivirusMainActivity.ThreatItemListener threatItemListener = ThreatListAdapter.this.listener;
                        if (threatItemListener == null) {
                        } else {
                            ((RiskThreatView)threatItemListener.activity.presenter.getPresenter()).showRiskThreatDetected(threat);
                        }
                    }
                    else {
                        String msg = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + sectionPosition.child;
                        LOG.error(msg,null);
                        CrashReporter.getInstance().recordError(new IllegalStateException(msg));
                    }
                }
            }
            else if (v == this.moreButton) {
                // Opens a native popup menu anchored to the tapped icon. Item 1 ignores the threat
                // once, and item 2 adds it to the ignore list.
                int position = getBindingAdapterPosition();

                int newPosition = position - (threatListAdapter.hasHeader() ? 1 : 0);
                SectionedAdapter.Position sectionPosition = SectionedAdapter.SectionHelper.findPosition(newPosition, threatItemsTitleWrapperList);
                ThreatSection section = (ThreatSection) threatListAdapter.getSection(sectionPosition.group);

                LOG.debug("==> onItemClicked: " + section.title + " " + section.getItemCount());
                if (!(section instanceof RiskThreatSection)) {
                }
                else {
                    RiskThreatSection riskThreatItemsSection = (RiskThreatSection) section;
                    if (sectionPosition.child < 0 || riskThreatItemsSection.threats.size() <= sectionPosition.child) {
                        String msg = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatItemsSection.threats.size() + " ,position.child: " + sectionPosition.child;
                        LOG.error(msg,null);
                        CrashReporter.getInstance().recordError(new IllegalStateException(msg));
                    }
                    else {
                        RiskThreatData threat = riskThreatItemsSection.threats.get(sectionPosition.child);
                        AntivirusMainActivity.ThreatItemListener threatItemListener = threatListAdapter.listener;
                        if (threatItemListener == null) {
                        }
                        else {
                            Context context = threatItemListener.activity;
                            ArrayList<ActionPopup.ActionItem> list;
                            ActionPopup actionPopup;
                            // The popup's listener is chosen by threat type: virus threats get
                            // VirusRiskThreatListener with the cast threat, and all others get
                            // RiskThreatListener.
                            if (threat instanceof VirusRiskThreatData) {
                                list = new ArrayList<>(2);
                                list.add(new ActionPopup.ActionItem(1, context.getString(R.string.text_ignore_once)));
                                // Level 8 rows, whose title comes from a file path, get only the
                                // ignore once item.
                                if (threat.level != 8) {
                                    list.add(new ActionPopup.ActionItem(2, context.getString(R.string.text_add_to_ignore_list)));
                                }
                                actionPopup = new ActionPopup(context, v);
                                actionPopup.useNativeMenu = true;
                                actionPopup.items = list;
                                actionPopup.actionListener = new VirusRiskThreatListener(threatItemListener, (VirusRiskThreatData) threat);
                                actionPopup.show();
                            }
                            else {
                                // Threats that are not virus threats never get the add to ignore
                                // list item.
                                list = new ArrayList<>(2);
                                list.add(new ActionPopup.ActionItem(1, context.getString(R.string.text_ignore_once)));
                                actionPopup = new ActionPopup(context, v);
                                actionPopup.useNativeMenu = true;
                                actionPopup.items = list;
                                actionPopup.actionListener = new RiskThreatListener(threatItemListener, threat);
                                actionPopup.show();
                            }
                        }
                    }
                }
            }
        }
    }
}
