/*
 * Final broadcast receiver whose onReceive takes no action for any context or intent it is given.
 */
package app.core3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
    }
}
