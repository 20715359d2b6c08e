/*
 * Shows permissions grouped under labels, with a sticky header over the list. onCreateView creates
 * the adapter before any data arrives, attaches it to the list and ties the header container to
 * both. onViewCreated then asks the bound presenter to load. The result arrives in showResult,
 * which hides the loading view and either shows the empty view or passes the groups to the
 * adapter.
 */
package app.permission.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.binding.PresenterBindingAnnotation;
import presenter2.PresenterActivity;
import app.ui3.StickyHeaderHelper;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.permissions.PermissionList;

import fancy.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import fancybattery.clean.security.phonemaster.R;

import permission.PermissionLabelAdapter;

import screenshotview.LoadingView;
import screenshotview.ResultView;

@PresenterBindingAnnotation(PermissionManagerLabelPresenter.class)
public class PermissionLabelListFragment extends PresenterActivity<LoadingView> implements ResultView {
   public View loadingView;
   public PermissionLabelAdapter adapter;
   public View emptyView;

   @Override
   public final void showResult(PermissionList list) {
      loadingView.setVisibility(View.GONE);
      if (list.isEmpty()) {
         emptyView.setVisibility(View.VISIBLE);
      } else {
         emptyView.setVisibility(View.GONE);
         adapter.setGroups(list, false);
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
      View mainView = inflater.inflate(R.layout.fragment_permission_manager_label, container, false);
      // The adapter exists before any data so the list and the sticky header helper can be bound
      // to it at once; showResult only refills it later.
      adapter = new PermissionLabelAdapter(getContext());
      loadingView = mainView.findViewById(R.id.v_loading);
      ThinkRecyclerView listView = (ThinkRecyclerView)mainView.findViewById(R.id.listview);
      emptyView = mainView.findViewById(R.id.v_empty);
      listView.setLayoutManager(new LinearLayoutManager(getContext()));
      listView.setHasFixedSize(true);
      listView.setAdapter(adapter);
      (new StickyHeaderHelper((ViewGroup)mainView.findViewById(R.id.v_sticky_header_container), listView, adapter)).setup();
      return mainView;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstance) {
      super.onViewCreated(view, savedInstance);
      // Loading starts once the view fields exist, since showResult writes to them.
      presenterHolder.getPresenter().showLoading();
   }
}
