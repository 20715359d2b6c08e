/*
 * Lists app usage as one header row holding the formatted total, followed by one row per entry in
 * usageData, which outside code sets. It uses the same position scheme as the timeline list:
 * position 0 is the header, and position i shows entry i - 1. Time values go through
 * UsageTimeFormatter with the view's own context, so no activity is held. The last-used field in
 * the shared row layout is hidden.
 */
package app.usage.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import app.packageinfo.PackageInfoList;
import app.packageinfo.PackageKey;
import views.ViewInflater;
import timeformat.UsageTimeFormatter;

public final class UsageAdapter extends RecyclerView.Adapter {
    public PackageInfoList usageData;

    public static final class UsageHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView summaryText;

        public UsageHeaderHolder(View view) {
            super(view);
            this.summaryText = (TextView) view.findViewById(R.id.tv_summary);
        }
    }

    public static final class UsageItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconView;
        public final TextView lastUsedText;
        public final TextView numberText;
        public final TextView totalCostText;

        public UsageItemHolder(View view) {
            super(view);
            this.numberText = (TextView) view.findViewById(R.id.tv_number);
            this.iconView = (ImageView) view.findViewById(io.bidmachine.R.id.iv_app_icon);
            this.nameText = (TextView) view.findViewById(io.bidmachine.R.id.tv_app_name);
            this.lastUsedText = (TextView) view.findViewById(R.id.tv_last_used_time_stamp);
            this.totalCostText = (TextView) view.findViewById(R.id.tv_total_used_time);
        }
    }

    @Override
    public int getItemCount() {
        // The header only appears when at least one entry exists; 5 entries yield 6 rows, and null
        // or empty data yields 0.
        return (this.usageData == null || this.usageData.entries.isEmpty()) ? 0 : this.usageData.entries.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // The values 1 (header) and 2 (entry) must match the checks in onCreateViewHolder.
        return i == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (i == 0) {
            TextView textView = ((UsageHeaderHolder) viewHolder).summaryText;
            // The view's context supplies the resources for formatting totalSize.
            textView.setText(UsageTimeFormatter.format(textView.getContext(), this.usageData.totalSize));
            return;
        }
        UsageItemHolder usageItemHolder = (UsageItemHolder) viewHolder;
        // The offset of one skips the header row.
        PackageKey packageKey = (PackageKey) this.usageData.entries.get(i - 1);
        TextView textView2 = usageItemHolder.numberText;
        ImageView imageView = usageItemHolder.iconView;
        // The rank shown equals the adapter position, starting at 1.
        String valueOf = String.valueOf(i);
        textView2.setText(valueOf);
        usageItemHolder.nameText.setText(packageKey.label);
        // The row layout is shared with the timeline list, which fills this field; here it is
        // removed from layout entirely.
        usageItemHolder.lastUsedText.setVisibility(View.GONE);
        TextView textView3 = usageItemHolder.totalCostText;
        textView3.setText(UsageTimeFormatter.format(textView3.getContext(), packageKey.cacheSize));
        // A load into a recycled ImageView supersedes any earlier pending load for it.
        Glide.with(imageView.getContext()).load(packageKey).into(imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new UsageHeaderHolder(ViewInflater.inflate(viewGroup, R.layout.view_app_usage_header, viewGroup, false));
        }
        return new UsageItemHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_app_usage, viewGroup, false));
    }
}
