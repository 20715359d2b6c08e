/*
 * View contract that shows one junk notification entry and signals that cleaning has finished.
 */
package app.taldator;

import fancy.lib.telsara.model.JunkNotificationInfo;
import presenter.Presenter;

public interface TelsaRaView extends Presenter {

    void showJunkNotification(JunkNotificationInfo junkNotificationInfo);

    void showCleanDone();
}
