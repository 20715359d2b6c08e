/*
 * Holds a final reference to one FloatWindowSelsaNo, given at construction.
 */
package app.selsano;

import fancy.lib.applock.business.selsano.FloatWindowSelsaNo;

public final class SelsaNoHolder {
    public final FloatWindowSelsaNo task;

    public SelsaNoHolder(FloatWindowSelsaNo task) {
        this.task = task;
    }
}
