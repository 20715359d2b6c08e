/*
 * Shows today's app usage as a vertical list. onCreateView inflates the shared usage layout, sets
 * up the RecyclerView and creates a TimelineAdapter, and the presenter named in
 * PresenterBindingAnnotation delivers data through showMessage. Each call replaces the adapter's
 * entire usageData and redraws every row. showMessage depends on onCreateView having run first,
 * because adapter is assigned there.
 */
package app.usage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import fancy.lib.appdiary.ui.presenter.TodayAppUsagePresenter;

import fancybattery.clean.security.phonemaster.R;

import app.presenter.binding.PresenterBindingAnnotation;

import presenter.Presenter;
import presenter2.PresenterActivity;

import app.view.messaging.MessagingView;

import app.packageinfo.PackageInfoList;

import app.usage.list.TimelineAdapter;

@PresenterBindingAnnotation(TodayAppUsagePresenter.class)
public class TodayAppUsageFragment extends PresenterActivity<Presenter> implements MessagingView {

    public TimelineAdapter adapter;

    @Override
    public void showMessage(PackageInfoList joke) {
        // The whole data set is swapped, so a full notifyDataSetChanged follows instead of
        // per-item updates.
        adapter.usageData = joke;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        View view = inflater.inflate(R.layout.fragment_app_usage, container, false);

        ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        // Fixed size means adapter content changes don't resize the RecyclerView itself, so they
        // don't force a new layout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TimelineAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        return view;
    }
}
