/*
 * Extends Presenter with one callback that receives a list of junk items.
 */
package antivirus.result;

import junk.JunkItem;

import presenter.Presenter;

import java.util.List;

public interface ThreatListView extends Presenter {
    void showThreatList(List<JunkItem> list);
}
