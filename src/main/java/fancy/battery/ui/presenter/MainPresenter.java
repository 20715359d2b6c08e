package fancy.battery.ui.presenter;

import app.core2.Logger;
import presenter.BasePresenter;
import app.view.contract2.ScanResultView;

/**
 * Presenter of the main screen (a ScanResultView: showEmpty when the license is upgraded, showContent
 * when it is downgraded). The screen's pages (home and tools) have presenters of their own.
 */
public class MainPresenter extends BasePresenter<ScanResultView> {
    /**
     * The main screen loads nothing itself; onStart and onStop only log.
     */
    public static final Logger logger = Logger.forClass(MainPresenter.class);

    @Override
    public final void onStart() {
        logger.debug("==> onStart");
    }

    @Override
    public final void onStop() {
        logger.debug("==> onStop");
    }
}
