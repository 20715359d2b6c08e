/*
 * Shows installed apps in a scrolling list for the permission manager. onCreateView inflates the
 * layout and keeps the list and loading views. Once the view exists, onViewCreated asks the bound
 * presenter to refresh, and the package list comes back through showScreenshots, which hides the
 * loading view and installs a fresh adapter. The view fields are only set in onCreateView, so
 * showScreenshots can only run after it.
 */
package app.permission.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.briribex.MultiActionCallback;
import app.presenter.binding.PresenterBindingAnnotation;
import presenter2.PresenterActivity;
import app.ui.scroll.DisplayUtils;
import app.wifisecurity.StateCallback;

import apppackage.PackageItem;

import fancy.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import fancybattery.clean.security.phonemaster.R;

import permission.PermissionListAdapter;

import screenshotview.ActionView;
import screenshotview.ScreenshotsView;

import java.util.List;

@PresenterBindingAnnotation(PermissionManagerAppPresenter.class)
public class PermissionAppListFragment extends PresenterActivity<ActionView> implements ScreenshotsView {
   public RecyclerView recyclerView;
   public View loadingView;
   public PermissionListAdapter adapter;
   public View emptyView;

   @Override
   public final void showScreenshots(List<PackageItem> packageItemList) {
      this.loadingView.setVisibility(View.GONE);
      // Each call builds a new adapter over the given list instead of updating the old one, and
      // hands it two callbacks that wrap this fragment.
      this.adapter = new PermissionListAdapter(packageItemList);
      this.adapter.emptyStateHolder = new StateCallback(this);
      this.adapter.hostFragment = new MultiActionCallback(this);
      this.recyclerView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {
      View view = layoutInflater.inflate(R.layout.fragment_permission_manager_app, container, false);
      this.recyclerView = (RecyclerView)view.findViewById(R.id.rv_apps);
      this.loadingView = view.findViewById(R.id.v_loading);
      this.emptyView = view.findViewById(R.id.v_empty);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      // The RecyclerView is told its own size does not change with adapter contents, so item
      // updates need not trigger a full relayout.
      this.recyclerView.setHasFixedSize(true);
      DisplayUtils.setupFastScroller(this.recyclerView, true, null);
      return view;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstance) {
      super.onViewCreated(view, savedInstance);
      // The refresh starts only after onCreateView has set the fields that showScreenshots writes
      // to.
      this.presenterHolder.getPresenter().onRefresh();
   }
}
