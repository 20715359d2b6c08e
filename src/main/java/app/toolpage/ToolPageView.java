/*
 * View contract for a tabbed tool page. It covers tab selection, home and loading states, and
 * exposes one MutableLiveData each for clean, boost, battery, app and storage.
 */
package app.toolpage;

import androidx.lifecycle.MutableLiveData;
import presenter.Presenter;

public interface ToolPageView extends Presenter {
    void setCurrentTab(int toolType);

    MutableLiveData getCleanLiveData();

    MutableLiveData getBoostLiveData();

    MutableLiveData getBatteryLiveData();

    MutableLiveData getAppLiveData();

    MutableLiveData getStorageLiveData();

    void showTab(int finalTabIndex);

    void showHome();

    void hideLoading();
}
