/*
 * Calls updatePatternDots for one dot with the view's current mode, pattern, dot scale and
 * animation flag, passing null as the last argument.
 */
package fancy.lib.applock.ui.view;

/**
 * 以给定的 Dot 调用 PatternLockViewFixed 的 updatePatternDots
 */
public final class PatternNotifyRunnable implements Runnable {
    public final PatternLockViewFixed patternLockView;
    public final PatternLockViewFixed.Dot dot;

    public PatternNotifyRunnable(PatternLockViewFixed patternLockView, PatternLockViewFixed.Dot dot) {
        this.dot = dot;
        this.patternLockView = patternLockView;
    }

    @Override
    public final void run() {
        PatternLockViewFixed pv = patternLockView;
        // The view's fields are read when run executes, not when the runnable is built.
        pv.updatePatternDots(pv.viewMode, pv.pattern, pv.dotScale, pv.animateDots, dot, null);
    }
}
