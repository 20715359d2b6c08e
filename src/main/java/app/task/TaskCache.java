/*
 * Lazily created shared map from task id to a weak reference of each registered task.
 */
package app.task;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class TaskCache {

    public static TaskCache instance;
    /**
     * Weak values don't keep a finished or abandoned task reachable.
     */
    public final HashMap<String, WeakReference<Trackable>> tasks = new HashMap<>();

    public static TaskCache getInstance() {
        if (instance == null) {
            synchronized (TaskCache.class) {
                if (instance == null) {
                    instance = new TaskCache();
                }
            }
        }

        return instance;
    }
}
