/*
 * Empty type with no members; InitAppLockActivity assigns an instance of it to the grid adapter's
 * listener3.
 */
package fancy.lib.applock.ui.activity;

public final class NoOpSelectionListener {
}
