/*
 * PreviewPageCallback serves two different owners, so each method casts the stored object to the
 * type it needs. updatePreviewTitle updates the preview's title to "n of total" for a page and
 * asks the presenter to load that photo at the current compression quality. onClick opens the
 * battery info screen from a ResultSourceUtils context. Each method works only with the owner type
 * it casts to.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;

import fancybattery.clean.security.phonemaster.R;

import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import app.gallery.ImageModel;

import java.util.Locale;

public final class PreviewPageCallback implements ClickCallback {
    public final Object owner;

    public PreviewPageCallback(Object obj) {
        this.owner = obj;
    }

    public void updatePreviewTitle(int index) {
        JalriViaPreviewFragment previewFragment = (JalriViaPreviewFragment) this.owner;
        TitleBar.Configure configure = previewFragment.titleBar.getConfigure();
        // Example: index 0 with 5 selected photos formats 1 and 5 into the counted title string.
        // The index is 0-based and the shown number is 1-based.
        String format = String.format(Locale.US, previewFragment.getString(R.string.text_preview_with_count), Integer.valueOf(index + 1), Integer.valueOf(previewFragment.selectedPhotos.size()));
        configure.setTitle(format);
        configure.apply();
        // Each page change triggers a new preview load using the fragment's current
        // compressQuality, so a changed quality takes effect on the next page.
        previewFragment.presenterHolder.getPresenter().loadPreview((ImageModel) previewFragment.selectedPhotos.get(index), previewFragment.compressQuality);
    }

    @Override
    public void onClick(View view) {
        ResultSourceUtils resultSourceUtils = (ResultSourceUtils) this.owner;
        resultSourceUtils.getClass();
        Context context = resultSourceUtils.context;
        Intent intent = new Intent(context, BatteryInfoMainActivity.class);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK. Android needs it when an activity is started
            // from a context that is not an Activity.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }
}
