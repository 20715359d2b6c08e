package app.ui4;

/**
 * Per-activity helper state of the base activity (holds nothing the app reads yet).
 */
public final class ActivityHelper {
}
