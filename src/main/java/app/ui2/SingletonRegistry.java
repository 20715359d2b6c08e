/*
 * Lazily created process-wide holder of a small HashSet, built by double-checked locking in
 * getInstance.
 */
package app.ui2;

import java.util.HashSet;

public final class SingletonRegistry {
    public static SingletonRegistry instance = null;
    public final HashSet entries;

    public SingletonRegistry() {
        this.entries = new HashSet<>(4);
    }

    public static SingletonRegistry getInstance() {
        // The unlocked check skips the lock after creation; the second check inside it keeps two
        // threads from both creating an instance.
        if (instance == null) {
            synchronized (SingletonRegistry.class) {
                if (instance == null) {
                    instance = new SingletonRegistry();
                }
            }
        }
        return instance;
    }

}
