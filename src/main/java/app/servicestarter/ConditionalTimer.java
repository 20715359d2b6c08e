/*
 * Polls a boolean condition once a second for up to five seconds. When a tick finds it true, the
 * timer cancels itself and runs onTrue, then onDone; if no tick does, onFinish checks once more
 * and runs onTrue or onFalse, then onDone. Cancelling on success keeps onFinish from running, so
 * onDone runs once per started timer.
 */
package app.servicestarter;

import android.os.CountDownTimer;

import com.applovin.impl.ya_2;
import com.applovin.impl.za_2;

import app.actions.Action;
import app.telsara.ui.ActivitySupplier;

public final class ConditionalTimer extends CountDownTimer {
    public final ActivitySupplier condition;
    public final Action onTrue;
    public final za_2 onDone;
    public final ya_2 onFalse;

    public ConditionalTimer(ActivitySupplier condition, Action onTrue, za_2 onDone, ya_2 onFalse) {
        super(5000L, 1000L);
        this.condition = condition;
        this.onTrue = onTrue;
        this.onDone = onDone;
        this.onFalse = onFalse;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // get() must return a Boolean; a null result fails the unboxing with a
        // NullPointerException.
        if ((Boolean)this.condition.get()) {
            this.cancel();
            this.onTrue.run();
            this.onDone.run();
        }

    }

    @Override
    public final void onFinish() {
        if ((Boolean)this.condition.get()) {
            this.onTrue.run();
        } else {
            this.onFalse.run();
        }

        this.onDone.run();
    }
}
