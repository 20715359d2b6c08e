/*
 * Immutable major, minor and patch triple; any int, including negatives, is accepted.
 */
package app.ixretra;

public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
