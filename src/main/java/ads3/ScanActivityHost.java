package ads3;

/**
 * Marker for screens of the ad library's list of activities; it has no members.
 */
public interface ScanActivityHost {
}
