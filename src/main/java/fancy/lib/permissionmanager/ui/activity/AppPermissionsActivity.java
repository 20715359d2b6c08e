/*
 * Shows the permissions that one app declares. It reads the app name and package from the launch
 * intent, shows the name and icon, and lists permission groups in a RecyclerView with a sticky
 * header. The bound presenter gets the package name in onStart. Groups arrive through the
 * showScreenshotGroups view callback, which fills the adapter, reapplies the current filter mode
 * and only then reveals the filter button. Leaving the screen waits on an interstitial request
 * before the activity really finishes.
 */
package fancy.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads3.AdMediationManager;
import ads3.AdHost;

import adtype.AdType;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.widget.MultiActionDialogListener;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.identity.PackageIdentity;

import app.common.InterstitialUtil;

import io.bidmachine.u_2;

import java.util.ArrayList;

import permission.ui.listener.AppPermissionsCloseListener;

import permission.PermissionDetailAdapter;

import app.presenter.binding.PresenterBindingAnnotation;

import app.recentapp.ui.RecentAppLaunchClickListener;

import screenshotview.PathView;
import screenshotview.ScreenshotListView;

import app.ui3.StickyHeaderHelper;

/**
 * Binds AppPermissionsPresenter as this screen's presenter; the view fields below are set in
 * onCreate, so callbacks that use them only work after creation.
 */
@PresenterBindingAnnotation(value = AppPermissionsPresenter.class)
public class AppPermissionsActivity extends AppBaseActivity<PathView> implements ScreenshotListView, AdHost {
    public RecyclerView recyclerView;
    public PermissionDetailAdapter adapter;
    public static final int defaultFilter;
    /**
     * Current filter, read by showScreenshotGroups to decide how freshly set groups are shown;
     * starts at defaultFilter.
     */
    public int filterMode;
    public String appName;
    public String packageName;
    public TitleBar titleBar;
    public TitleBar.TitleButtonInfo filterItem;

    /**
     * Launch entry point; the two extras it puts are the ones onCreate reads back, so their keys
     * must stay in step.
     */
    public static void start(Context context, String appName, String packageName) {
        Intent intent = new Intent(context, AppPermissionsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    public AppPermissionsActivity() {
        this.filterMode = defaultFilter;
    }

    @Override
    public final void showScreenshotGroups(int permissionsDeclared, ArrayList groups) {
        TextView tvComment = (TextView) findViewById(R.id.tv_comment);
        // Zero declared permissions gets its own sentence. Otherwise the plural resource is chosen
        // by the count, and the count is also the format argument, e.g. 3 picks the plural form
        // for three and fills in 3.
        if (permissionsDeclared == 0) {
            tvComment.setText(this.getResources().getString(R.string.text_permission_detail_comment_no));
        } else {
            tvComment.setText(this.getResources().getQuantityString(R.plurals.text_permission_detail_comment, permissionsDeclared, permissionsDeclared));
        }
        // Installs the new groups, clears the cached display rows and redraws, before the filter
        // mode is reapplied below.
        PermissionDetailAdapter adapter = this.adapter;
        adapter.setGroups(groups, true);
        adapter.groups = groups;
        adapter.displayItems.clear();
        adapter.notifyDataSetChanged();

        int filterMode = this.filterMode;
        // Mode 0 re-sets the full group list and mode 1 has the adapter rebuild its groups itself;
        // any other value leaves the list as just set.
        if (filterMode == 0) {
            PermissionDetailAdapter adapter2 = this.adapter;
            adapter2.setGroups(adapter2.groups, true);
            adapter2.notifyDataSetChanged();
        } else if (filterMode == 1) {
            this.adapter.updateGroups();
        }

        // The filter button, hidden since onCreate, is shown only once there is data to filter;
        // refresh redraws the title bar so the change appears.
        this.filterItem.visible = true;
        this.titleBar.refresh();
    }

    @Override
    public final void finish() {
        InterstitialUtil.requestInterstitial(this, "I_PermissionManagerByApp",
                new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String placementName) {
                AppPermissionsActivity.this.finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                AppPermissionsActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permissions);

        // Passes this screen's placement name, the same one finish later requests, to the
        // mediation manager as soon as the screen is created.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_PermissionManagerByApp");

        // Get variable
        this.appName = this.getIntent().getStringExtra("app_name");
        this.packageName = this.getIntent().getStringExtra("package_name");

        // Adapter
        this.adapter = new PermissionDetailAdapter(this);


        // Init views
        TextView tvAppName = (TextView) findViewById(io.bidmachine.R.id.tv_app_name);
        tvAppName.setText(this.appName);

        ImageView iconView = (ImageView) findViewById(R.id.iv_logo);
        // Glide loads the app icon from a PackageIdentity built from the package name, not from a
        // URL or resource id.
        Glide.with(this)
                .load(new PackageIdentity(this.packageName))
                .into(iconView);

        // RecyclerView
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_permissions);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);

        ViewGroup stickyHeaderContainer = (ViewGroup) findViewById(R.id.v_sticky_header_container);
        // Uses the same adapter instance as the list, so the pinned header follows the groups the
        // list shows.
        new StickyHeaderHelper<>(stickyHeaderContainer, recyclerView, this.adapter).setup();

        this.findViewById(R.id.btn_setting).setOnClickListener(new RecentAppLaunchClickListener(this, 1));

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        this.titleBar = titleBar;

        ArrayList<TitleBar.TitleButtonInfo> titleBarItems = new ArrayList<>(1);
        // Kept in filterItem so its visibility can be toggled later without rebuilding the title
        // bar's buttons.
        TitleBar.TitleButtonInfo item = new TitleBar.TitleButtonInfo(new TitleBar.ButtonIcon(R.drawable.ic_vector_filter), new TitleBar.ButtonText(R.string.selection), new u_2(this));
        this.filterItem = item;
        item.visible = false;
        titleBarItems.add(item);

        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitle(this.getString(R.string.title_permission_manager));
        // Replaces the title bar's right buttons with this one-item list; nothing takes effect
        // until apply below.
        configure.titleBar.rightButtons = titleBarItems;
        configure.setTitleStyle(1);
        configure.setBackClickListener(new AppPermissionsCloseListener(this));
        configure.apply();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to the screen hands the package
        // name to the presenter again.
        this.presenter.get().showErrorMessage(this.packageName);
    }

    static {
        // 0 shows all permissions, 1 only the granted ones
        defaultFilter = 0;
    }

    /**
     * Dialog hosted by this activity that lists two choices, all then granted, in the same order
     * as filter modes 0 and 1; the click handling is delegated to MultiActionDialogListener.
     */
    public static class FilterDialog extends ThDialog.ThinkDialogFragment<AppPermissionsActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] items = {this.getString(R.string.all), this.getString(R.string.desc_granted_permissions)};

            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(this.getContext());
            builder.setTitle(R.string.title_permission_status);
            builder.setItems(items, new MultiActionDialogListener(this, 2));
            return builder.create();
        }
    }

}
