/*
 * Extends Presenter with one callback that shows a header item's threat detail.
 */
package antivirus.view;

import applock.adapter.HeaderItem;

import presenter.Presenter;

public interface ThreatDetailView extends Presenter {
    void showThreatDetail(HeaderItem headerItem);
}
