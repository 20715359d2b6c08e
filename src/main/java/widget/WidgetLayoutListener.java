/*
 * Fills in the storage widget once the activity's layout has run. It sets the progress drawable
 * from the used-storage percentage, renders the progress view offscreen at the size of the
 * widget's progress image, and shows that bitmap. It then writes the used/total text and finally
 * posts an rb_2 to the activity handler.
 */
package widget;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import com.applovin.impl.rb_2;

import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.view.StorageUsageWidgetView;
import fancy.lib.widget.view.WidgetHorizontalProgressBar;

import fancybattery.clean.security.phonemaster.R;

import common.StyledTextBuilder;

import device.StorageUtils;

import androidx.core.content.ContextCompat;

public final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WidgetFunctionActivity activity;

    public WidgetLayoutListener(WidgetFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once, and the measured sizes read below exist only
        // after layout.
        activity.estimatedBatteryWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        StorageUsageWidgetView storageWidget = activity.storageUsageWidget;
        View view = storageWidget.progressView;
        WidgetHorizontalProgressBar progressBar = view.findViewById(io.bidmachine.R.id.progressBar);
        // The used percentage is passed with the red, orange and green drawables, in that order.
        progressBar.updateProgressDrawable(StorageUtils.getUsedStoragePercent(),
                ContextCompat.getDrawable(storageWidget.getContext(), R.drawable.widget_progress_bar_red),
                ContextCompat.getDrawable(storageWidget.getContext(), R.drawable.widget_progress_bar_orange),
                ContextCompat.getDrawable(storageWidget.getContext(), R.drawable.keep_widget_progress_bar_green));

        // The offscreen view is measured to exactly the image view's measured size, so the bitmap
        // fits it; for example, 300x24 px gives EXACTLY specs of 300 and 24.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(storageWidget.progressBar.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(storageWidget.progressBar.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // Used bytes are total minus available; for example, 128 GB total with 40 GB free gives 88
        // GB used.
        long usedSpace = StorageUtils.getTotalStorageBytes() - StorageUtils.getAvailableStorageBytes();
        Pair<String, String> usedSpaceResult = StorageUsageWidgetView.formatSizeParts(usedSpace);
        String usedSpaceStr = usedSpaceResult.first + usedSpaceResult.second;
        String totalSpaceStr = StorageUsageWidgetView.formatSize(StorageUtils.getTotalStorageBytes());

        // The used amount is followed by size 16, bold and the main text colour, and the "/total"
        // part by size 12 and a grey.
        StyledTextBuilder builder = StyledTextBuilder.of(storageWidget.usageText);
        builder.append(usedSpaceStr);
        builder.setSize(16);
        builder.bold = true;
        builder.color = ContextCompat.getColor(storageWidget.getContext(), R.color.widget_text_main);
        builder.append("/" + totalSpaceStr);
        builder.setSize(12);
        builder.color = Color.parseColor("#76767A");
        builder.build();

        storageWidget.progressBar.setImageBitmap(view.getDrawingCache());

        activity.handler.post(new rb_2(this, 3));
    }
}
