/*
 * Click handler that switches on action. Code 0 plays the CacheFile2 held in target, 1 finishes
 * AdsDebugActivity, and any other code finishes PrepareScanJunkActivity. target must match the
 * type the branch casts it to, or the click throws ClassCastException.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fancy.lib.ads.AdsDebugActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import app.core2.Logger;

import videomodel.CacheFile2;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                CacheFile2 item = (CacheFile2) this.target;
                // The player is started from the clicked view's context, so this branch needs only
                // the file, not an activity reference.
                Context context = v.getContext();
                String videoPath = item.path;
                int defaultFlags = VideoPlayerActivity.DEFAULT_FLAGS;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The path travels under vpa:path, the key VideoPlayerActivity's launchers in this
                // package share.
                intent.putExtra("vpa:path", videoPath);
                context.startActivity(intent);
                return;
            case 1:
                final AdsDebugActivity adsDebugActivity = (AdsDebugActivity) target;
                int i = AdsDebugActivity.DEFAULT_VALUE;
                adsDebugActivity.finish();
                return;
            default:
                PrepareScanJunkActivity prepareScanJunkActivity = (PrepareScanJunkActivity) target;
                Logger logger = PrepareScanJunkActivity.LOG;
                prepareScanJunkActivity.finish();
        }
    }
}
