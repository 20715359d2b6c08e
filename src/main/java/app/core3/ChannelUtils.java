/*
 * Turns the "channel_id" saved in the "main" shared preferences into a channel number from 1 to
 * 15.
 */
package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

import app.core2.Logger;

public final class ChannelUtils {
    public static final int DEFAULT_CHANNEL;

    static {
        DEFAULT_CHANNEL = 0;
        Logger.forName("");
    }

    public static int getChannelId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
        int storedId;
        if (sharedPreferences == null) {
            storedId = 0;
        }
        else {
            storedId = sharedPreferences.getInt("channel_id", 0);
        }
        // The 15 channels are numbered 1..15; channel n is stored under id n - 1.
        for (int channel = 1; channel <= 15; ++channel) {
            if (channel - 1 == storedId) {
                return channel;
            }
        }
        // Ids outside 0..14 end here: a stored 4 returns 5, while a stored -1 or 20 returns 1.
        return 1;
    }
}
