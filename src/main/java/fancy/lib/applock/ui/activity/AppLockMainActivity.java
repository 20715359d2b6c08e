/*
 * Main app lock screen: a window kept out of screenshots, a title bar with a settings entry, and
 * two swipeable tabs for the locked-app list and the advanced options. Each onStart picks one
 * prompt, in order: the usage-access request while feature eight is off; otherwise the toolbar
 * setup when feature one is on and the toolbar is not yet enabled; otherwise the float-window
 * request, once per activity instance; and after that a delayed start task. The main-thread
 * handler that holds the task is cleared in onDestroy. Nested dialog fragments supply the prompts
 * and an options dialog for a single app.
 */
package fancy.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adsview.AdsViewListener;

import lockmodel.AppInfo;

import app.ui.applock.AppLockAppListFragment;

import app.applock.listener.AppLockMainCancelListener;
import app.applock.listener.AppLockMainClickListener;
import app.applock.listener.AppLockMainCloseClickListener;
import app.applock.listener.AppLockSettingsRetryListener;
import app.applock.listener.DialogActionClickListener;
import app.applock.listener.FragmentActionClickListener;
import app.applock.listener.UnlockAppDialogListener;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.TitleBar;

import delayedstart.DelayedStartRunnable;

import fancy.lib.application.ApplicationDelegateManager;

import fancybattery.clean.security.phonemaster.R;

import app.core3.FeatureToggles;

import java.util.ArrayList;

import app.core2.Logger;

import presenter.Presenter;

import app.servicestarter.ForegroundServiceStarter;

import settingsclick.ToolbarSettingsClickListener;

import toolbar.notification.ToolbarEnabler;

import toolbar.ToolbarSettings;

import androidx.core.content.ContextCompat;
import app.ui.applock.AppLockAdvancedFragment;

public class AppLockMainActivity extends AppLockSecureBaseActivity<Presenter> implements AdsViewListener {
    public static final Logger LOGGER = Logger.create(AppLockMainActivity.class);
    public TitleBar titleBar;
    /**
     * Posts to the main thread. Every pending post is removed in onDestroy, so none runs after the
     * activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept only in memory, so a recreated activity starts at true again and may show the
     * float-window prompt once more.
     */
    public boolean needShowFloatWindowDialog = true;

    @Override
    public final void onBackPressed() {
        // Back first leaves search mode. Only a second back press, made in View mode, closes the
        // screen.
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps the content out of screenshots and out of the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_applock_main);

        ArrayList<TitleBar.TitleBarItem> titleMenuItemList = new ArrayList<>();
        TitleBar.TitleBarItem item = new TitleBar.TitleBarItem(new TitleBar.IconSpec(R.drawable.ic_vector_setting), new TitleBar.TextSpec(io.bidmachine.R.string.settings), new ToolbarSettingsClickListener(this));
        titleMenuItemList.add(item);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        TitleBar.Configurator configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        configure.titleBar.menuItems = titleMenuItemList;
        configure.setBackClickListener(new AppLockMainCloseClickListener(this));
        configure.apply();

        ViewPager vpContent = findViewById(R.id.vp_content);
        // A limit of 3 exceeds the two pages, so both fragments stay alive while the user swipes
        // between them.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tl_tabs)).setupWithViewPager(vpContent);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Any usage-access dialog left from an earlier start is dismissed first, so a new one does
        // not stack on top of it.
        dismissDialogByTag("GrantUsageAccessDialogFragment");
        if (!FeatureToggles.isFeatureEightEnabled(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
            // The not-now button appears only after the guide has been shown once, and
            // UsageAccessDialog.onStart sets that flag. On the first start the flag is false and
            // only OK is shown; later starts show OK and not now.
            boolean showNegativeButton = sharedPreferences != null && sharedPreferences.getBoolean("has_shown_usage_access_guide", false);
            UsageAccessDialog usageAccessDialog = new UsageAccessDialog();
            // Not cancelable, so the dialog closes only through its buttons.
            usageAccessDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_negative_button", showNegativeButton);
            usageAccessDialog.setArguments(bundle);
            usageAccessDialog.showDialog(this, "GrantUsageAccessDialogFragment");
        } else if (FeatureToggles.isFeatureOneEnabled(this)) {
            if (ToolbarSettings.isToolbarEnabled(this)) {
                // With the toolbar already on, this start shows nothing, because the later
                // branches are skipped as well.
                return;
            }
            ToolbarEnabler.getInstance(this).enable();
            // The resident service class comes from the app config. It is set right after enabling
            // the toolbar and before the dialog that reports the toolbar has started.
            ForegroundServiceStarter.getInstance(this).residentServiceClass = ApplicationDelegateManager.instance.config.residentServiceClass;
            ToolbarStartedDialog toolbarStartedDialog = new ToolbarStartedDialog();
            toolbarStartedDialog.setCancelable(false);
            toolbarStartedDialog.showDialog(this, "ToolbarStartedDialogFragment");
        } else if (needShowFloatWindowDialog) {
            dismissDialogByTag("GrantFloatWindowDialogFragment");
            // A fragment still found under this tag counts as already shown. The flag is cleared
            // either way, so this branch runs on one start only.
            if (FeatureToggles.isFeatureOneEnabled(this) || getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") != null) {
                needShowFloatWindowDialog = false;
                return;
            }
            new FloatWindowPermissionDialog().showDialog(this, "GrantFloatWindowDialogFragment");
            needShowFloatWindowDialog = false;
        } else {
            // Reached once the float-window prompt has been handled. The task runs 1000 ms later
            // unless onDestroy removes it first. For example, with feature eight on and feature
            // one off, the first start shows the float-window dialog and the second start posts
            // this task.
            handler.postDelayed(new DelayedStartRunnable(this, 1), 1000L);
        }
    }

    
    public final class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // Two pages, matching the titles given for positions 0 and 1; any other position would
            // get a null title.
            return 2;
        }

        @Override
        public final Fragment getItem(int position) {
            // Page 0 lists the locked apps, page 1 holds the advanced options.
            return position == 0 ? new AppLockAppListFragment() : new AppLockAdvancedFragment();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (position == 0) {
                return AppLockMainActivity.this.getString(R.string.app);
            } else if (position != 1) {
                return null;
            } else {
                return AppLockMainActivity.this.getString(R.string.advanced);
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // FragmentPagerAdapter returns the fragment the FragmentManager already holds for this
            // position, and calls getItem only when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, position);
            if (position == 0) {
                AppLockAppListFragment appLockAppListFragment = (AppLockAppListFragment) fragment;
            }
            return fragment;
        }
    }

    
    public static class UsageAccessDialog extends ThDialog.ThinkDialogFragment<AppLockMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // Defaults to true when the argument is absent, though the activity's onStart always
            // supplies it.
            boolean showNegativeButton = getArguments().getBoolean("show_negative_button", true);
            ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(getContext());
            thinkDialogBuilder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            thinkDialogBuilder.setMessage(R.string.dialog_msg_applock_grant_usage_access);

            // OK is always present and goes to a DialogActionClickListener built with the value 0.
            thinkDialogBuilder.setPositiveButton(io.bidmachine.R.string.ok, new DialogActionClickListener(this, 0), true);
            if (showNegativeButton) {
                thinkDialogBuilder.setNegativeButton(R.string.not_now, new AppLockMainCancelListener(this));
            }
            return thinkDialogBuilder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // getButton(-2) is the negative (not now) button, and its text is set to the theme's
            // gray.
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
            // Marks the guide as shown, so the next usage-access prompt from the activity also
            // offers not now.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("app_lock", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("has_shown_usage_access_guide", true);
                edit.apply();
            }
        }
    }

    
    public static class FloatWindowPermissionDialog extends ThDialog.ThinkDialogFragment<AppLockMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The dialog uses the shared tip layout instead of a builder title. The layout holds
            // an attention image, a hidden app icon, the permission message, and not-now and
            // continue buttons, each with its own listener.
            View inflate = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) inflate.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_attention);
            ((ImageView) inflate.findViewById(io.bidmachine.R.id.iv_app_icon)).setVisibility(8);
            ((TextView) inflate.findViewById(R.id.tv_desc)).setText(R.string.dialog_msg_applock_grant_permission);
            Button button = (Button) inflate.findViewById(R.id.btn_negative);
            button.setText(R.string.not_now);
            button.setOnClickListener(new FragmentActionClickListener(this, 0));
            Button button2 = (Button) inflate.findViewById(R.id.btn_positive);
            button2.setText(R.string.th_continue);
            button2.setOnClickListener(new AppLockMainClickListener(this));
            ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(getContext());
            // 8 is View.GONE, which hides the builder's own title because the inflated layout
            // carries all the content.
            thinkDialogBuilder.titleVisibility = 8;
            thinkDialogBuilder.customView = inflate;
            return thinkDialogBuilder.create();
        }
    }

    
    public static class ToolbarStartedDialog extends ThDialog.ThinkDialogFragment<AppLockMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(getContext());
            thinkDialogBuilder.setTitle(R.string.dialog_title_toolbar_started_in_applock);
            thinkDialogBuilder.setMessage(R.string.dialog_content_toolbar_started_in_applock);
            // A single OK button, handled by AppLockSettingsRetryListener; the activity shows this
            // dialog as non-cancelable.
            thinkDialogBuilder.setPositiveButton(io.bidmachine.R.string.ok, new AppLockSettingsRetryListener(this), true);
            return thinkDialogBuilder.create();
        }
    }

    
    public static class AppItemOptionsDialog extends ThDialog.ThinkDialogFragment<AppLockMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            String[] listItems = new String[] { getString(R.string.item_title_do_not_lock_app), getString(R.string.launch)};
            Bundle arguments = getArguments();
            Drawable applicationIcon;
            // The package name must be in the arguments under packageName, because it drives the
            // icon, the label and the item listener.
            String string = arguments.getString("packageName");
            AppInfo appInfo = new AppInfo(string);
            try {
                // Requires the host activity to be an AppLockMainActivity. If the package is not
                // installed, the icon is left null instead of the dialog failing.
                applicationIcon = ((AppLockMainActivity) getActivity()).getPackageManager().getApplicationIcon(string);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                applicationIcon = null;
            }
            ThDialog.ThinkDialogBuilder dialogBuilder = new ThDialog.ThinkDialogBuilder(getContext());
            dialogBuilder.icon = applicationIcon;
            // The label has to be loaded before it is read on the next line.
            appInfo.loadLabel(getActivity());
            dialogBuilder.title = appInfo.label;
            dialogBuilder.setItems(listItems, new UnlockAppDialogListener(this, string, appInfo));
            return dialogBuilder.create();
        }
    }
}
