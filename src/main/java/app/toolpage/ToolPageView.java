package app.toolpage;

import androidx.lifecycle.z_2;
import presenter.Presenter;

/**
 * View for the tool page, with one tab per tool type and live data for each tool.
 */
public interface ToolPageView extends Presenter {
    void setCurrentTab(int toolType);

    z_2 getCleanLiveData();

    z_2 getBoostLiveData();

    z_2 getBatteryLiveData();

    z_2 getAppLiveData();

    z_2 getStorageLiveData();

    void showTab(int finalTabIndex);

    void showHome();

    void hideLoading();
}
