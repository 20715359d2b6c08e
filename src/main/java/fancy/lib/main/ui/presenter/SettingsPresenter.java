/*
 * Declares no members, so it only binds BasePresenter to MvpView.
 */
package fancy.lib.main.ui.presenter;

import presenter.BasePresenter;
import presenter2.MvpView;

public class SettingsPresenter extends BasePresenter<MvpView> {
}
