package app.result.view;

import presenter.Presenter;

public interface SizeChangeListener extends Presenter {

    /**
     * Reports a new size in bytes for the given int type.
     */
    void onSizeChanged(int type, long size);
}
