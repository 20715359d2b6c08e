/*
 * AppListGroup subclass adding no members; only its type sets it apart.
 */
package applock.adapter;

public final class LockedAppGroup extends AppListGroup {
}
