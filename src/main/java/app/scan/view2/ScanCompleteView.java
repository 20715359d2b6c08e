/*
 * Single callback that asks the implementer to update the virus pattern.
 */
package app.scan.view2;

import presenter.Presenter;

public interface ScanCompleteView extends Presenter {
    void updateVirusPattern();
}
