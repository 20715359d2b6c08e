/*
 * Forwards traffic updates to the home presenter by posting a task carrying the new values to the
 * presenter's handler.
 */
package app.presenter;

import app.traffic.TrafficObserver;

import com.applovin.impl.ve_2;

import fancy.battery.ui.presenter.HomePresenter;

import util.LongPair;

public final class NetworkUpdateListener  implements TrafficObserver{

    public NetworkUpdateListener(HomePresenter homepresenter)
    {
        presenter = homepresenter;
    }

    @Override
    public final void onTrafficUpdate(LongPair longpair)
    {
        HomePresenter.logger.log("==> update NetworkUpdateEvent");
        HomePresenter homepresenter = presenter;
        // Posting moves the work onto the handler's thread instead of the caller's.
        homepresenter.handler.post(new ve_2(2, homepresenter, longpair));
    }
    public final HomePresenter presenter;
}
