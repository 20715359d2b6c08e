/*
 * Manages the Wi-Fi white list. The main list is shown through a diffing ListAdapter, and a bottom
 * sheet, AddWhiteListDialog, offers other networks to add. The presenter fills both through
 * showWhiteList and showAlternativeWifis, and reports changes through removeWhiteListItem and
 * removeFromDialogList. The activity finds the sheet by the tag "AddWhiteListBottomSheetDialog",
 * so the sheet is updated only while it is attached under that tag and its views have been
 * created. Each list update submits a fresh ArrayList, because the adapter diffs the old list
 * against the new one.
 */
package fancy.lib.wifisecurity.ui.activity;

import app.handlers.AddAlternativeClickListener;
import app.handlers.AddWhiteListClickListener;
import app.handlers.RemoveWhiteClickListener;
import app.handlers.TitleBackClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import contract.WhiteListPresenter;
import app.whitelist.WhiteListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvelix.common.ui.view.TitleBar;

import app.servicestarter.AppUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import fancybattery.clean.security.phonemaster.R;

import views.ViewInflater;

import java.util.ArrayList;

import app.dialog.HostDialogFragment;

import app.presenter.binding.PresenterBindingAnnotation;

import app.wifi.WifiScanInfo;

@PresenterBindingAnnotation(WifiSecurityWhiteListPresenter.class)
public class WifiSecurityWhiteListActivity extends AppBaseActivity<WhiteListPresenter>
        implements WhiteListView {
    /**
     * Passed as the int argument of the handler objects built here.
     */
    public static final int ZERO = 0;
    public TitleBar titleBar;
    public TextView countText;
    public RecyclerView whiteListView;
    public View emptyView;
    public View headerView;
    /**
     * Diffs with WifiScanInfoDiffCallback, so submitList only updates the rows that changed. Each
     * bound row gets a new remove handler holding that holder and item, replacing the handler from
     * any earlier binding.
     */
    public final ListAdapter whiteListAdapter
            = new ListAdapter<WifiScanInfo, WhiteListViewHolder>(
            new WifiScanInfo.WifiScanInfoDiffCallback()) {
        @NonNull
        @Override
        public final WhiteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
            return new WhiteListViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(@NonNull WhiteListViewHolder holder,
                                           int position) {
            WifiScanInfo item = getItem(position);
            holder.labelView.setText(item.ssid);
            holder.removeButton.setOnClickListener(new RemoveWhiteClickListener(holder,
                    item));
        }
    };

    @Override
    public final void showLoading() {
        // showWhiteList hides this indicator again.
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Bottom sheet listing networks that can be added. onCreateDialog creates its views, and
     * onStart asks the presenter to refresh. The activity's showAlternativeWifis and
     * removeFromDialogList then write into this dialog's fields, so those fields stay null until
     * onCreateDialog has run.
     */
    public static class AddWhiteListDialog
            extends HostDialogFragment.ActivityHostDialogFragment<WifiSecurityWhiteListActivity> {
        public View emptyView;
        public View loadingView;
        public RecyclerView alternativeListView;
        /**
         * Same diffing adapter pattern as the main list, but each row gets an add handler instead
         * of a remove handler.
         */
        public final ListAdapter alternativeAdapter
                = new ListAdapter<WifiScanInfo, AlternativeWifiViewHolder>(
                new WifiScanInfo.WifiScanInfoDiffCallback()) {
            @NonNull
            @Override
            public final AlternativeWifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                      int viewType) {
                return new AlternativeWifiViewHolder(parent);
            }

            @Override
            public final void onBindViewHolder(@NonNull AlternativeWifiViewHolder holder,
                                               int position) {
                WifiScanInfo item = getItem(position);
                holder.labelView.setText(item.ssid);
                holder.addButton.setOnClickListener(new AddAlternativeClickListener(holder,
                        item));
            }
        };

        /**
         * Inflates list_item_alternative_wifi and caches its label and add button.
         */
        public final class AlternativeWifiViewHolder extends RecyclerView.ViewHolder {
            public final TextView labelView;
            public final View addButton;

            public AlternativeWifiViewHolder(ViewGroup parent) {
                super(ViewInflater.inflate(parent,
                        R.layout.list_item_alternative_wifi, parent, false));
                labelView = itemView.findViewById(R.id.tv_label);
                addButton = itemView.findViewById(R.id.btn_add);
            }
        }

        /**
         * Sizes the sheet to the screen height minus the title bar. For example, a 2000 px screen
         * with a 150 px title bar gives a maximum height of 1850 and a peek height of 1233,
         * because 1850 * 2 / 3 uses integer division. Skipping the collapsed state lets a drag go
         * straight from expanded to hidden. The title bar height is 0 until it has been measured.
         */
        public static void configureBottomSheet(WifiSecurityWhiteListActivity activity,
                                                BottomSheetDialog sheet) {
            BottomSheetBehavior<FrameLayout> sheetBehavior = sheet.getBehavior();
            sheetBehavior.setSkipCollapsed(true);
            sheetBehavior.setHideable(true);
            int titleBarHeight = activity.titleBar.getMeasuredHeight();
            int sheetHeight = AppUtils.getScreenSize(activity).y -
                    titleBarHeight;
            sheetBehavior.setMaxHeight(sheetHeight);
            sheetBehavior.setPeekHeight(sheetHeight * 2 / 3);
            sheetBehavior.setHalfExpandedRatio(2.0f / 3);
            // Set the height of the root view.
            View rootView = sheet.findViewById(R.id.v_root);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = sheetHeight;
            rootView.setLayoutParams(layoutParams);
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // A configuration change can change the screen height, so the sizing is reapplied. The
            // type checks skip this when the host activity or the dialog is of another kind.
            if (getActivity() instanceof WifiSecurityWhiteListActivity &&
                    this.getDialog() instanceof BottomSheetDialog) {
                configureBottomSheet((WifiSecurityWhiteListActivity) this.getActivity(),
                        (BottomSheetDialog) this.getDialog());
            }
        }

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            // The cast fails if the host is not a WifiSecurityWhiteListActivity.
            WifiSecurityWhiteListActivity activity = ((WifiSecurityWhiteListActivity) requireActivity());

            BottomSheetDialog bottomSheetDialog
                    = new BottomSheetDialog(
                    context, getTheme());
            bottomSheetDialog.setContentView(R.layout.dialog_wifi_add_white_list);

            // These fields are assigned only here, so showAlternativeWifis ignores results that
            // arrive before this point.
            loadingView = bottomSheetDialog.findViewById(R.id.pb_loading);
            emptyView = bottomSheetDialog.findViewById(R.id.v_empty_view);
            alternativeListView = bottomSheetDialog.findViewById(R.id.rv_wifi_alternative_list);
            alternativeListView.setLayoutManager(new LinearLayoutManager(context));
            alternativeListView.setAdapter(alternativeAdapter);

            // Runs after setContentView, because configureBottomSheet looks up v_root in the
            // sheet's content.
            configureBottomSheet(activity, bottomSheetDialog);
            return bottomSheetDialog;
        }

        @Override
        public final void onStart() {
            // Requests fresh candidates each time the sheet starts. The results come back through
            // showAlternativeWifis.
            super.onStart();
            FragmentActivity activity = getActivity();
            if (activity instanceof WifiSecurityWhiteListActivity) {
                ((WifiSecurityWhiteListActivity) activity).presenter.getPresenter().onRefresh();
            }
        }
    }

    /**
     * Inner row holder for the white list. It inflates list_item_white_list_wifi and caches its
     * label and remove button.
     */
    public final class WhiteListViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final View removeButton;

        public WhiteListViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent,
                    R.layout.list_item_white_list_wifi, parent, false));
            labelView = itemView.findViewById(R.id.tv_label);
            removeButton = itemView.findViewById(R.id.btn_remove);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_white_list_main);
        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();

        // Adds an "add" button to the title bar, with a click handler built around this activity.
        TitleBar.ButtonItem configs1 = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_add),
                new TitleBar.ButtonText(R.string.add),
                new AddWhiteListClickListener(this)
        );

        list.add(configs1);

        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_white_list);
        configure.titleBar.buttonItems = list;
        configure.setBackClickListener(new TitleBackClickListener(this, 0));
        configure.apply();

        headerView = findViewById(R.id.v_header);
        emptyView = findViewById(R.id.v_empty_view);
        countText = findViewById(R.id.tv_count);

        whiteListView = findViewById(R.id.rv_wifi_white_list);
        // Fixed size lets the RecyclerView skip a relayout when only the adapter's contents
        // change.
        whiteListView.setHasFixedSize(true);
        whiteListView.setLayoutManager(new LinearLayoutManager(this));
        whiteListView.setAdapter(whiteListAdapter);
        // Loads the white list after the views and adapter exist, because showWhiteList writes to
        // them.
        presenter.getPresenter().onStart2();
    }

    @Override
    public final void showWhiteList(ArrayList<WifiScanInfo> scanInfoArrayList) {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // On empty input the header and list are hidden, the count shows 0 and the adapter is not
        // resubmitted.
        if (scanInfoArrayList.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            countText.setText("0");
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            whiteListView.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(scanInfoArrayList.size()));
            // A new ArrayList is submitted so the diff compares two distinct instances; submitting
            // the same instance again would be ignored.
            ArrayList<WifiScanInfo> whiteListItems = new ArrayList<>(scanInfoArrayList);
            whiteListAdapter.submitList(whiteListItems);
        }
    }

    @Override
    public final void showAlternativeWifis(ArrayList<WifiScanInfo> alternativeList) {
        // Does nothing unless the sheet is attached under this tag.
        Fragment f = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (f instanceof AddWhiteListDialog) {
            AddWhiteListDialog dialog = (AddWhiteListDialog) f;
            // A null loadingView means onCreateDialog has not run yet, so the result is dropped.
            if (dialog.loadingView != null) {
                dialog.loadingView.setVisibility(View.GONE);
                if (alternativeList.isEmpty()) {
                    dialog.emptyView.setVisibility(View.VISIBLE);
                    dialog.alternativeListView.setVisibility(View.GONE);
                } else {
                    dialog.emptyView.setVisibility(View.GONE);
                    dialog.alternativeListView.setVisibility(View.VISIBLE);
                    ArrayList<WifiScanInfo> alternativeItems =
                            new ArrayList<>(alternativeList);
                    dialog.alternativeAdapter.submitList(
                            alternativeItems);
                }
            }
        }
    }

    @Override
    public final void removeWhiteListItem(WifiScanInfo scanInfo) {
        // getCurrentList is read-only, so the list is copied before the item is removed. remove
        // deletes only the first element equal to scanInfo and does nothing if none matches.
        ArrayList<WifiScanInfo> newWhiteListItems = new ArrayList<>(whiteListAdapter.getCurrentList());
        newWhiteListItems.remove(scanInfo);
        whiteListAdapter.submitList(newWhiteListItems);

        // The visibility rule matches showWhiteList, so removing the last entry shows the empty
        // view.
        if (newWhiteListItems.isEmpty()) {
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            whiteListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void removeFromDialogList(WifiScanInfo scanInfo) {
        // Reloads the white list so that a network just added from the sheet appears in it.
        presenter.getPresenter().onStart2();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddWhiteListBottomSheetDialog");
        if (fragment instanceof AddWhiteListDialog) {
            AddWhiteListDialog dialog = (AddWhiteListDialog) fragment;
            ListAdapter alternativeAdapter
                    = dialog.alternativeAdapter;
            // Skips the update if the sheet's views have not been created yet. Otherwise the
            // network is dropped from the candidates, so it cannot be added twice.
            if (dialog.alternativeListView != null) {
                ArrayList<WifiScanInfo> newAlternativeItems =
                        new ArrayList<>(alternativeAdapter.getCurrentList());
                newAlternativeItems.remove(scanInfo);
                alternativeAdapter.submitList(newAlternativeItems);
            }
        }
    }
}
