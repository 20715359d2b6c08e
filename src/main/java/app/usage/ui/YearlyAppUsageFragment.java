/*
 * Shows yearly app usage as a vertical list, built the same way as the daily screen but with a
 * UsageAdapter that takes no constructor arguments. The presenter named in
 * PresenterBindingAnnotation pushes a PackageInfoList through showMessage, which replaces the
 * adapter's usageData and redraws all rows. showMessage therefore needs onCreateView to have
 * assigned the adapter first.
 */
package app.usage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;

import fancybattery.clean.security.phonemaster.R;

import app.presenter.binding.PresenterBindingAnnotation;

import presenter.Presenter;
import presenter2.PresenterActivity;

import app.view.messaging.MessagingView;

import app.packageinfo.PackageInfoList;

import app.usage.list.UsageAdapter;

@PresenterBindingAnnotation(YearlyAppUsagePresenter.class)
public class YearlyAppUsageFragment extends PresenterActivity<Presenter> implements MessagingView {

    public UsageAdapter adapter;

    @Override
    public void showMessage(PackageInfoList joke) {
        // Replacing the whole list calls for a full notifyDataSetChanged, since no item-level
        // changes are tracked.
        adapter.usageData = joke;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        View view = inflater.inflate(R.layout.fragment_app_usage, container, false);

        ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        // The list's own size doesn't depend on its contents, which lets RecyclerView skip
        // requesting a new layout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UsageAdapter();
        recyclerView.setAdapter(adapter);

        return view;
    }
}
