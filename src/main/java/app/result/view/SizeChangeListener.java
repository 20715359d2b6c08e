package app.result.view;

import presenter.Presenter;

public interface SizeChangeListener extends Presenter {

    /**
     * Starts a traffic scan for the given mode; its result is held back until at least minDelay
     * milliseconds have passed.
     */
    void loadTraffic(int mode, long minDelay);
}
