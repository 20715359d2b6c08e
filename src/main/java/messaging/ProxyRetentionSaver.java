package messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Stores the retention flag once Play services has accepted it, so the next start skips the call.
 */
public final class ProxyRetentionSaver implements OnSuccessListener<Object> {
    public final Context context;
    public final boolean retain;

    public ProxyRetentionSaver(Context context, boolean retain) {
        this.context = context;
        this.retain = retain;
    }

    @Override
    public final void onSuccess(Object result) {
        SharedPreferences.Editor editor = NotificationPrefs.getPreferences(context).edit();
        editor.putBoolean("proxy_retention", retain);
        // apply writes in the background; the new value is readable from the preferences at once.
        editor.apply();
    }
}
