/*
 * Renders a task-result card from a StyledItemInfo. buildContent inflates a message layout and
 * then shows or hides the title, content, icon, progress bar, app-icon row and button according to
 * which item fields are set. After that it adds the layout as the card's only content. setData
 * must run before buildContent, because buildContent reads getData without a null check. When the
 * button has text and the item has style2, its clicks go through CardClickListener action 0.
 */
package app.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.welvelix.common.ui.view.HorizontalProgressBar;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import lockmodel.AppInfo;

import app.notification2.StyledItemInfo;

import glide.GlideRequests;

public final class TaskResultCardView extends BaseCardView<StyledItemInfo> {

    public TaskResultCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void buildContent() {
        // A null item throws NullPointerException at the first field read below.
        StyledItemInfo styledItemInfo = getData();
        // The layout is inflated without a parent, so its layout params are supplied when it is
        // added at the end.
        View inflate = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);
        TextView titleView = (TextView) inflate.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(styledItemInfo.title)) {
            titleView.setText(styledItemInfo.title);
            titleView.setVisibility(0);
        } else {
            titleView.setVisibility(8);
        }
        TextView contentView = (TextView) inflate.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(styledItemInfo.content)) {
            contentView.setText(styledItemInfo.content);
            contentView.setVisibility(0);
        } else {
            contentView.setVisibility(8);
        }
        ImageView titleIconView = (ImageView) inflate.findViewById(R.id.iv_title_icon);
        int iconResId = styledItemInfo.titleIconResId;
        // Valid resource ids are positive, so 0 or a negative value counts as no icon.
        if (iconResId > 0) {
            titleIconView.setImageResource(iconResId);
            titleIconView.setVisibility(0);
        } else {
            titleIconView.setVisibility(8);
        }
        // The icon background color is applied even when the icon itself is hidden.
        inflate.findViewById(R.id.ll_icon_bg).setBackgroundColor(styledItemInfo.iconBackgroundColor);
        HorizontalProgressBar horizontalProgressBar = (HorizontalProgressBar) inflate.findViewById(io.bidmachine.R.id.progress_bar);
        if (styledItemInfo.showProgress) {
            horizontalProgressBar.setVisibility(0);
            horizontalProgressBar.setProgress(styledItemInfo.progress);
            horizontalProgressBar.setBackgroundColor(styledItemInfo.progressBackgroundColor);
            horizontalProgressBar.setForegroundColor(styledItemInfo.progressForegroundColor);
            // The scale is fixed at 100, so progress reads as a percentage, and a value of 45
            // fills just under half the bar.
            horizontalProgressBar.setMax(100);
        } else {
            horizontalProgressBar.setVisibility(8);
        }
        ArrayList<AppInfo> appInfos = styledItemInfo.appInfos;
        // A null or empty list leaves the icon container as inflated, and then no "..." is added
        // even when hasMoreApps is set.
        if (appInfos != null && appInfos.size() > 0) {
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.icons_container);
            linearLayout.removeAllViews();
            ArrayList<AppInfo> appInfoList = styledItemInfo.appInfos;
            boolean showMore = styledItemInfo.hasMoreApps;
            linearLayout.removeAllViews();
            linearLayout.setVisibility(0);
            // Each icon and the "..." marker take a 30 dp square with a 5 dp end margin.
            int iconSize = DensityUtils.dpToPx(30.0f);
            int count = 0;
            // At most three app icons are shown
            for (AppInfo appInfo : appInfoList) {
                // Icons are added while count is 0, 1 and 2, and the fourth pass sees 3 and stops.
                // A list of five apps therefore shows three icons.
                if (count > 2) {
                    break;
                }
                ImageView iconView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                layoutParams.setMarginEnd(DensityUtils.dpToPx(5.0f));
                linearLayout.addView(iconView, layoutParams);
                ((GlideRequests) Glide.with(getContext())).load(appInfo).into(iconView);
                count++;
            }
            // The marker depends only on hasMoreApps and not on whether the list is longer than
            // three.
            if (showMore) {
                TextView moreView = new TextView(getContext());
                moreView.setText("...");
                moreView.setTextColor(ContextCompat.getColor(getContext(), R.color.th_text_gray));
                moreView.setTextSize(16.0f);
                // Style 1 is Typeface.BOLD, and a null typeface keeps the default family.
                moreView.setTypeface(null, 1);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(iconSize, iconSize);
                layoutParams2.setMarginEnd(DensityUtils.dpToPx(5.0f));
                linearLayout.addView(moreView, layoutParams2);
            }
        }
        Button button = (Button) inflate.findViewById(R.id.btn_positive);
        if (!TextUtils.isEmpty(styledItemInfo.buttonText)) {
            button.setText(styledItemInfo.buttonText);
            button.setVisibility(0);
            // Without style2 the button is visible but has no click listener.
            if (styledItemInfo.style2 != null) {
                button.setOnClickListener(new CardClickListener(0, this, styledItemInfo));
            }
        } else {
            button.setVisibility(8);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(inflate, new ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * Nothing needs preparing, because all content is built in buildContent.
     */
    @Override
    public final void prepare() {
    }
}
