/*
 * Shows the apps on the antivirus ignore list as a scrolling list, with a header that carries
 * their count, a loading bar and an empty-state view. The bound presenter drives the screen:
 * showLoading reveals the spinner, showItems hands over the list and hides it, and removeItem
 * drops a single entry. After showItems, the adapter's allApps and filteredApps fields point to
 * the same list object. The header count is therefore always read from that one shared list.
 */
package fancy.lib.antivirus.ui.activity;

import app.remoteconfig.JsonObjectSource;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.antivirus.list.IgnoreListAdapter;
import scanmodel.IgnoredAppItem;
import app.briribex.ActivityNavigationClickListener;
import app.common.CollectionUtils2;
import app.presenter.binding.PresenterBindingAnnotation;
import app.scan.view2.DuplicateFileView;
import app.scan.view2.ThreatDetailView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

@PresenterBindingAnnotation(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends AppBaseActivity<ThreatDetailView> implements DuplicateFileView {
    public static final int DEFAULT_FLAG = 0;

    public View headerView;
    public TextView countView;
    public ProgressBar loadingBar;

    public IgnoreListAdapter adapter;

    /**
     * Passed to the adapter as its presenter in onCreate, so item actions in the list reach this
     * object, which wraps the activity.
     */
    public final JsonObjectSource itemListener = new JsonObjectSource(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_white_list);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_ignore_list);
        configure.setBackListener(new ActivityNavigationClickListener(this, DEFAULT_FLAG));
        configure.apply();

        headerView = findViewById(R.id.v_header);
        TextView emptyMsgTv = findViewById(R.id.tv_empty_msg);
        emptyMsgTv.setText(R.string.text_add_to_ignore_list);
        TextView descTv = findViewById(R.id.tv_desc);
        descTv.setText(R.string.desc_header_ignore_list);
        countView = findViewById(R.id.tv_count);

        loadingBar = findViewById(R.id.cpb_loading);
        View emptyView = findViewById(R.id.v_empty_view);
        loadingBar.setIndeterminate(true);

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setEmptyView(emptyView);

        adapter = new IgnoreListAdapter(this);
        adapter.presenter = itemListener;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void showItems(List<IgnoredAppItem> apps) {
        if (apps != null && !apps.isEmpty()) {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(apps.size()));
        } else {
            headerView.setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.GONE);

        adapter.allApps = apps;
        adapter.filteredApps = apps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void removeItem(IgnoredAppItem appItem) {
        if (appItem != null) {
            List<IgnoredAppItem> items = adapter.filteredApps;
            if (!CollectionUtils2.isEmpty(items) && items.indexOf(appItem) > -1) {
                if (!CollectionUtils2.isEmpty(adapter.filteredApps)) {
                    adapter.allApps.remove(appItem);
                    adapter.filteredApps.remove(appItem);
                }
                adapter.notifyDataSetChanged();
                if (CollectionUtils2.isEmpty(items)) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(items.size()));
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }


    @Override
    public final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

}
