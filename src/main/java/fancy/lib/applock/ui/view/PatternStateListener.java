/*
 * Receives one drawing gesture in order: start on touch, progress while drawing, then complete
 * with the drawn cells.
 */
package fancy.lib.applock.ui.view;

import java.util.ArrayList;

public interface PatternStateListener {

    /**
     * 手势按下，开始了滑动
     */
    void onPatternStart();

    /**
     * 手势滑动中
     */
    void onPatternProgress();

    /**
     * 手势滑动完结，抬手
     *
     * @param pattern 画出的图案
     */
    void onPatternComplete(ArrayList pattern);
}
