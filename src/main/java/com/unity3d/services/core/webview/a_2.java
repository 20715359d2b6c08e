package com.unity3d.services.core.webview;

import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import java.text.DateFormat;
import java.util.Date;

import app.servicestarter.ByteFormatter;
import fancybattery.clean.security.phonemaster.R;
import photoview.PhotoViewFragment;
import app.evvator.RemoveGamesTask;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;

/**
 * The app's merged lambda (not Unity code): the photo viewer's "details" button shows the detail
 * panel filled with the current photo's name, path, size, resolution and date.
 */
public final class a_2 implements TitleBar.ButtonClickListener, RemoveGamesTask.RemoveGamesListener {
    /**
     * A PhotoViewFragment for onClick, a GameApp for onGamesRemoved; one instance serves one role.
     */
    public final Object target;

    public a_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PhotoViewFragment fragment = (PhotoViewFragment) target;
        // The page shown in the pager picks the photo.
        int position = fragment.screenshotPager.getCurrentItem();
        PhotoViewFragment.PhotoItem item = fragment.dataProvider.getItem(position);
        // All fields are filled before the panel is shown. The date value is read as milliseconds
        // since the epoch, in the device's default format.
        View panel = fragment.detailPanel;
        ((TextView) panel.findViewById(R.id.tv_detail_name)).setText(item.getTitle());
        ((TextView) panel.findViewById(R.id.tv_detail_path)).setText(item.getPath());
        ((TextView) panel.findViewById(R.id.tv_detail_size)).setText(ByteFormatter.formatSize(1, item.getSize()));
        ((TextView) panel.findViewById(R.id.tv_detail_resolution)).setText(item.getWidth() + " x " + item.getHeight());
        ((TextView) panel.findViewById(R.id.tv_detail_date)).setText(
                DateFormat.getDateTimeInstance().format(new Date(item.getDateModified())));
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Game booster: a game that could not be opened was removed from the list (the target is that
     * game).
     */
    @Override
    public final void onGamesRemoved() {
        // Only logs; the removal itself is done by the caller.
        SelmeMexAnimActivity.LOG.debug("Removed game that failed to open: " + ((GameApp) target).packageName);
    }
}
