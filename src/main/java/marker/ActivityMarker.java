package marker;

/**
 * Marks a full-screen guide activity, which lays itself out under the system bars.
 */
public interface ActivityMarker {
}
