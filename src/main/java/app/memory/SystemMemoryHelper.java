/*
 * Holds the application Context and the ActivityManager service taken from it, with a volatile
 * static slot for one shared instance.
 */
package app.memory;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

public final class SystemMemoryHelper {

    @SuppressLint("StaticFieldLeak")
    public static volatile SystemMemoryHelper instance;

    public final Context appContext;
    public final ActivityManager activityManager;

    public SystemMemoryHelper(@NonNull Context context) {
        // Keeping the application context lets a static instance outlive any activity.
        this.appContext = context.getApplicationContext();
        this.activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
