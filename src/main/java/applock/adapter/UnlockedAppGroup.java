/*
 * AppListGroup subclass adding no members; it differs only by its type.
 */
package applock.adapter;

public final class UnlockedAppGroup extends AppListGroup {
}
