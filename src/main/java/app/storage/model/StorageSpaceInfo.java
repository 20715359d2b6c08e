/*
 * Holds a total and an available byte count. toString prints both in whole mebibytes, dividing by
 * 1048576 and dropping the remainder, so 3,000,000 bytes prints as 2.
 */
package app.storage.model;

public final class StorageSpaceInfo {
    public final long totalBytes;
    public final long availBytes;

    public StorageSpaceInfo(long totalBytes, long availBytes) {
        this.totalBytes = totalBytes;
        this.availBytes = availBytes;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("total: ");
        sb.append(this.totalBytes / 1048576);
        sb.append(", avail: ");
        sb.append(this.availBytes / 1048576);
        return sb.toString();
    }
}
