/*
 * Shows an app-usage list with one summary header row followed by one row per entry in usageData,
 * which outside code assigns before the adapter is notified. Row counts and view types reserve
 * position 0 for the header, and onBindViewHolder shifts every later position down by one to index
 * usageData.entries. The header shows the total as whole minutes. Each entry row shows its rank,
 * its label, its last-used time as HH:mm, its usage as minutes or seconds, and an icon loaded by
 * Glide.
 */
package app.usage.list;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fancybattery.clean.security.phonemaster.R;

import app.packageinfo.PackageInfoList;
import app.packageinfo.PackageKey;
import views.ViewInflater;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimelineAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public PackageInfoList usageData;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public static final class TimelineHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView summaryText;

        public TimelineHeaderHolder(View view) {
            super(view);
            this.summaryText = view.findViewById(R.id.tv_summary);
        }
    }

    public static final class TimelineItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconView;
        public final TextView numberText;
        public final TextView lastUsedText;
        public final TextView totalTimeText;

        public TimelineItemHolder(View v) {
            super(v);
            this.numberText = v.findViewById(R.id.tv_number);
            this.iconView = v.findViewById(io.bidmachine.R.id.iv_app_icon);
            this.nameText = v.findViewById(io.bidmachine.R.id.tv_app_name);
            this.lastUsedText = v.findViewById(R.id.tv_last_used_time_stamp);
            this.totalTimeText = v.findViewById(R.id.tv_total_used_time);
        }
    }

    public TimelineAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        // Nothing is shown, not even the header, when there is no data or the list is empty;
        // otherwise the header adds one row, so 3 entries give 4 rows.
        return (this.usageData == null || this.usageData.entries.isEmpty()) ? 0 : this.usageData.entries.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 1 is the header and type 2 is an entry row; onCreateViewHolder tests the same
        // values to pick the layout.
        return i == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextView summaryText;
        FragmentActivity fragmentActivity = this.activity;
        if (i == 0) {
            summaryText = ((TimelineHeaderHolder) viewHolder).summaryText;
            // totalSize is divided by 60000 and truncated to whole minutes, so 125000 gives 2.
            // Html.fromHtml lets the string resource carry markup.
            summaryText.setText(Html.fromHtml(fragmentActivity.getString(R.string.title_time_spent_today, Long.valueOf(this.usageData.totalSize / 60000))));
            return;
        }
        TimelineItemHolder timelineItemHolder = (TimelineItemHolder) viewHolder;
        // Position 0 is the header, so position i maps to entry i - 1.
        PackageKey packageKey = (PackageKey) this.usageData.entries.get(i - 1);
        TextView numberText = timelineItemHolder.numberText;
        ImageView iconView = timelineItemHolder.iconView;
        // The shown rank is the adapter position itself, so the first entry is numbered 1.
        String valueOf = String.valueOf(i);
        numberText.setText(valueOf);
        timelineItemHolder.nameText.setText(packageKey.label);

        TextView lastUsedText = timelineItemHolder.lastUsedText;
        // One shared formatter with the pattern fixed to 24-hour HH:mm in the US locale, so the
        // time reads the same in every device language.
        SimpleDateFormat simpleDateFormat = timeFormat;
        lastUsedText.setText(fragmentActivity.getString(R.string.text_last_used_time, new Object[]{simpleDateFormat.format(packageKey.lastModified)}));

        TextView totalTimeText = timelineItemHolder.totalTimeText;
        long j = packageKey.cacheSize;
        // Values above 60000 show truncated minutes and anything else shows truncated seconds:
        // 150000 gives 2 mins, 45000 gives 45 secs, and exactly 60000 gives 60 secs.
        String string = j > 60000 ? fragmentActivity.getString(R.string.number_mins, Long.valueOf(j / 60000)) : fragmentActivity.getString(R.string.number_secs, Long.valueOf(j / 1000));
        totalTimeText.setText(string);

        // The PackageKey itself is the Glide model. into() also replaces any earlier request for
        // this recycled ImageView, so a stale icon does not land in the wrong row.
        Glide.with(iconView.getContext()).load(packageKey).into(iconView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new TimelineHeaderHolder(ViewInflater.inflate(viewGroup, R.layout.view_app_usage_header, viewGroup, false));
        }
        return new TimelineItemHolder(ViewInflater.inflate(viewGroup, R.layout.list_item_app_usage, viewGroup, false));
    }
}
