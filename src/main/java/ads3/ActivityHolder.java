package ads3;

import android.app.Activity;

/**
 * Keeps the first activity handed to the ad manager; full-screen loaders that need an activity to
 * load with read it from here.
 */
public final class ActivityHolder {
    /**
     * Created lazily with a double check; volatile keeps other threads from seeing a half-built
     * holder.
     */
    public static volatile ActivityHolder instance;
    /**
     * Null until set, and it holds a strong reference to the activity.
     */
    public Activity activity;

    public static ActivityHolder getInstance() {
        if (instance == null) {
            synchronized (ActivityHolder.class) {
                if (instance == null) {
                    instance = new ActivityHolder();
                }
            }
        }
        return instance;
    }
}
