package storage;

/**
 * A mounted storage volume: its root path and kind.
 */
public final class StorageInfo {
    public final String path;
    public final StorageType type;

    /**
     * Both fields are final; an instance never changes after it is built.
     */
    public StorageInfo(String path, StorageType type) {
        this.path = path;
        this.type = type;
    }
}
