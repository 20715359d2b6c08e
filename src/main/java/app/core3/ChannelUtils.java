package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.v_2;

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
        int[] channels = v_2.b(15);
        for (int i = 0; i < channels.length; ++i) {
            final int channel = channels[i];
            if (v_2.a(channel) == storedId) {
                return channel;
            }
        }
        return 1;
    }
}
