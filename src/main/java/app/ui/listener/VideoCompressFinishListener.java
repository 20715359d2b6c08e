/*
 * Switches the compressing screen to its result view once the closing animation ends. It restyles
 * the title bar and swaps the compressing panel for the result panel. It counts successful entries
 * in the activity's resultMap to choose the summary message, then resizes the summary view. Last,
 * it scales in the OK icon and schedules hideProgressRunnable one second later on the activity
 * handler.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ui.view.TitleBar;

import androidx.core.content.ContextCompat;
import app.common.CollectionUtils3;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import fancybattery.clean.security.phonemaster.R;

import videomodel.CompressResult;

import java.util.Collection;
import java.util.HashMap;

public final class VideoCompressFinishListener extends AnimatorListenerAdapter {
    public final View view;
    public final Runnable hideProgressRunnable;
    public final VideoCompressingActivity activity;

    public VideoCompressFinishListener(final VideoCompressingActivity activity, final View view, final Runnable hideProgressRunnable) {
        this.activity = activity;
        this.view = view;
        this.hideProgressRunnable = hideProgressRunnable;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        final TitleBar.Configure titleBarConfigure = this.activity.titleBar.getConfigure();
        titleBarConfigure.setTitle(R.string.title_video_compress);
        final TitleBar titleBar = this.activity.titleBar;
        // -1 is the ARGB int for opaque white, used for both the title text and the icons. These
        // fields are set before apply is called.
        titleBar.titleTextColor = -1;
        titleBar.iconColor = -1;
        titleBar.backgroundColor = ContextCompat.getColor(this.activity.titleBar.getContext(), io.bidmachine.R.color.colorPrimary);
        titleBarConfigure.apply();

        this.view.setVisibility(View.GONE);
        this.activity.findViewById(R.id.v_compressing).setVisibility(View.GONE);
        this.activity.findViewById(R.id.v_result).setVisibility(View.VISIBLE);
        int successCount = 0;
        final HashMap map = this.activity.resultMap;
        final Collection collection = map.values();
        // An empty map leaves successCount at 0, which equals size 0, so the all-success message
        // is shown with a count of 0.
        if (!CollectionUtils3.isEmpty(collection)) {
            for (final CompressResult result : (Collection<CompressResult>) collection) {
                if (result.success) {
                    ++successCount;
                }
            }
        }
        // When all succeed, the total is both the plural quantity and the argument. With 5 results
        // and 3 successes, the failure message uses quantity 3 and arguments 3 and 2.
        if (successCount == map.size()) {
            this.activity.resultMessageView.setText(this.activity.getResources().getQuantityString(R.plurals.video_compress_finish_hint, map.size(), map.size()));
        }
        else {
            this.activity.resultMessageView.setText(this.activity.getResources().getQuantityString(R.plurals.video_compress_finish_with_failed_hint, successCount, successCount, map.size() - successCount));
        }
        final ViewGroup.LayoutParams lp = this.activity.resultSummaryView.getLayoutParams();
        // The summary view's height is set from a dp value converted to pixels, then reapplied
        // through setLayoutParams so the layout picks it up.
        lp.height = DensityUtils.dpToPx(AppUtils.getScreenMinDp(this.activity.resultSummaryView.getContext()));
        this.activity.resultSummaryView.setLayoutParams(lp);
        // The icon grows to full size over 500 ms. hideProgressRunnable runs 1000 ms after this
        // listener fires, after that animation is done.
        this.activity.okIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).start();
        this.activity.handler.postDelayed(this.hideProgressRunnable, 1000L);
    }
}
