/*
 * Single method that shows the details of one IgnoredAppItem.
 */
package app.scan.view2;

import scanmodel.IgnoredAppItem;
import presenter.Presenter;

public interface ThreatDetailView extends Presenter {
    void showThreatDetail(IgnoredAppItem item);
}
