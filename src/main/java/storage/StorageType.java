package storage;

/**
 * Kind of a storage volume.
 */
public enum StorageType {
    /**
     * Declaration order fixes the ordinals; reordering changes them.
     */
    Internal,
    SdCard,
    Usb
}
