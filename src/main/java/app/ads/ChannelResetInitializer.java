/*
 * Runs at app init to reset the stored channel and record where the install came from. It writes 0
 * as "channel_id" in the "main" preferences, then maps the channel id from ChannelUtils to a
 * promotion source and saves it as "promotion_source". Finally it asks PushManager to refresh the
 * license status with false.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.ChannelUtils;
import app.events.PromotionSourceMapper;
import push.PushManager;

import fancy.battery.MainApplication;

public final class ChannelResetInitializer implements AdConfigListener {
    @Override
    public final void onAppInit(MainApplication mainApplication) {
        int defaultChannel = ChannelUtils.DEFAULT_CHANNEL;
        SharedPreferences sharedPreferences = mainApplication.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        SharedPreferences.Editor channelEditor;
        if (sharedPreferences == null) {
            channelEditor = null;
        } else {
            channelEditor = sharedPreferences.edit();
        }
        if (channelEditor != null) {
            channelEditor.putInt("channel_id", 0);
            channelEditor.apply();
        }

        // The channel id is read after channel_id was set to 0 above, and the mapped source goes
        // to the same preferences file.
        String promotionSource = PromotionSourceMapper.fromChannel(ChannelUtils.getChannelId(mainApplication));
        SharedPreferences sourcePreferences = mainApplication.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sourcePreferences != null) {
            editor = sourcePreferences.edit();
        }
        if (editor != null) {
            editor.putString("promotion_source", promotionSource);
            editor.apply();
        }

        PushManager.getInstance(mainApplication).refreshLicenseStatus(false);
    }
}
