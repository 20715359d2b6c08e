/*
 * Holds one DisguiseLockActivity reference, fixed in the constructor and exposed as a public final
 * field.
 */
package app.applock.listener;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockHolder {
  public final DisguiseLockActivity activity;
  
  public DisguiseLockHolder(DisguiseLockActivity paramDisguiseLockActivity) {
    this.activity = paramDisguiseLockActivity;
  }
}
