/*
 * Junk-notification cleaner screen. The presenter pushes the collected notifications into
 * showNotifications, which switches between an enable prompt, an empty view and the list. On
 * creation the screen hands off to a guide activity until a guide flag is set in the
 * "notification_clean" preferences. That same file holds the show_open_success_in_list flag:
 * handleRemindIntent sets it, showNotifications reads it to show a sample row, and opening the
 * sample clears it. Tapping a row opens a detail sheet, and opening an item replays its stored
 * PendingIntent or launches its app. Once cleaning starts, isCleaning blocks further list updates
 * and back presses, and finish shows an interstitial when the list ever held items.
 */
package fancy.lib.telsara.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads3.AdHost;
import ads3.AdMediationManager;

import adtype.AdType;

import app.actions.Action;
import app.callback.ClickActionHandler;
import app.callback.PushTopicUpdater;
import app.callback.TitleBarClickListener;
import app.callback.ToolbarClickHandler;
import app.common.InterstitialUtil;
import app.ui3.DateFormatter;
import app.dialog.HostDialogFragment;
import app.core3.FeatureToggles;
import app.core2.Logger;
import app.notification2.TagHolder;
import app.norvodex.JunkNotificationAdapter;
import app.norvodex.MoveCallback;
import telsara.TelsaRaManager;
import telsara.TelsaRaConfig;
import app.taldator.TelsaRaView;
import app.taldator.NotificationListView;
import app.telsara.ui.ActivitySupplier;
import app.telsara.ui.DispatchClickListener;
import app.telsara.ui.JunkNotificationDeleteListener;
import app.telsara.ui.JunkNotificationSelectListener;
import app.telsara.ui.JunkNotificationToggleListener;
import app.telsara.ui.OpenSettingsClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.common.ResultMessage;
import app.servicestarter.AppUtils;
import app.servicestarter.ConditionalTimer;
import app.ui.scroll.DisplayUtils;

import com.applovin.impl.le_2;
import com.applovin.impl.ya_2;
import com.applovin.impl.za_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import fancy.lib.telsara.ui.view.GraffitiView;

import fancybattery.clean.security.phonemaster.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

@PresenterBindingAnnotation(TelsaRaMainPresenter.class)
public class TelsaRaMainActivity extends PerformCleanActivity<TelsaRaView> implements NotificationListView, AdHost {

    public static final Logger LOG = new Logger("TelsaRaMainActivity");

    public View rl_enable_view;
    public View v_empty;
    public View v_data;
    public JunkNotificationAdapter adapter;
    public ThinkRecyclerView recyclerView;
    public RelativeLayout rl_success;
    public TextView tv_success;
    public ImageView iv_ok;
    public View v_grant_usage;
    /**
     * Set to true in showEmptyView and never reset in this class. While it is true,
     * showNotifications ignores new lists and the back callback does nothing, so the running clean
     * animation is not interrupted.
     */
    public boolean isCleaning;
    /**
     * Latched to true the first time a non-empty list is shown. finish reads it to decide whether
     * to go through the interstitial first.
     */
    public boolean hasNotifications;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Handed to showCleanFragmentDelayed together with the result container and the ok icon when
     * the interstitial closes.
     */
    public final TagHolder nativeAdTracker = new TagHolder("N_TR_TelsaRa");
    public ResultMessage mainContainer;
    public GraffitiView graffitiView;
    /**
     * A row tap opens the detail sheet. The info is passed as the "notification_info" parcelable
     * argument, which NotificationDetailSheet.onCreateView reads back, so the sheet can be rebuilt
     * from its arguments.
     */
    public final JunkNotificationAdapter.Listener junkNotificationListener = new JunkNotificationAdapter.Listener() {
        @Override
        public void onItemClicked(JunkNotificationInfo info) {
            NotificationDetailSheet sheet = new NotificationDetailSheet();
            Bundle args = new Bundle();
            args.putParcelable("notification_info", info);
            sheet.setArguments(args);
            sheet.show(getSupportFragmentManager(), "NotificationDetailSheet");
        }
    };

    public TelsaRaMainActivity() {
        isCleaning = false;
    }

    @Override
    public final void showNotifications(ArrayList notifications) {
        if (!isCleaning) {
            TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
            boolean isTelsaRaEnabled = TelsaRaConfig.isTelsaRaEnabled(telsaRaManager.context);
            if (!isTelsaRaEnabled) {
                rl_enable_view.setVisibility(View.VISIBLE);
                v_empty.setVisibility(View.GONE);
                v_data.setVisibility(View.GONE);
                // The rows and the sample entry are dropped so nothing stale stays in the adapter
                // behind the enable prompt.
                this.adapter.items = null;
                this.adapter.notifyDataSetChanged();
                this.adapter.setSampleVisible(false);
                return;
            }
            Logger logger = LOG;
            logger.debug("==> showJunkNotifications, size: " + notifications.size());
            Context context = getContext();
            boolean showOpenSuccess = false;
            // Mode 0 is private mode. The null check only guards the lookup, and the flag defaults
            // to false when it is missing.
            SharedPreferences sharedPreferences = context.getSharedPreferences("notification_clean", 0);
            if (sharedPreferences != null) {
                showOpenSuccess = sharedPreferences.getBoolean("show_open_success_in_list", false);
            }
            // The sample is only switched on here. It is switched off in the disabled branch above
            // and in openNotification when the sample row is opened.
            if (showOpenSuccess) {
                this.adapter.setSampleVisible(true);
            }
            this.adapter.items = notifications;
            this.adapter.notifyDataSetChanged();
            rl_enable_view.setVisibility(View.GONE);
            boolean isEmpty = notifications.isEmpty();
            v_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            v_data.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
            if (!isEmpty) {
                this.hasNotifications = true;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_main);

        // Each ad placement this screen uses is passed with its type. "I_TRA_TelsaRa" and
        // "I_TRB_TelsaRa" match getExitAdPlacement and getTaskResultAdPlacement, and
        // "N_TR_TelsaRa" matches nativeAdTracker.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_NotificationCleaner");
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_TRA_TelsaRa");
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_TRB_TelsaRa");
        AdMediationManager.getInstance().notifyAdShown(AdType.Native, "N_TR_TelsaRa");
        initView();
        // Back is ignored during cleaning. Otherwise it goes through the overridden finish, so the
        // exit interstitial rule still applies.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!isCleaning) {
                    finish();
                }
            }
        });
        TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
        SharedPreferences sharedPreferences = telsaRaManager.context
                .getSharedPreferences("notification_clean", 0);
        Intent intent = null;
        // Show the guide first unless it has already been shown
        if (sharedPreferences == null
                || !sharedPreferences.getBoolean("notification_clean_show_guide", false)) {
            intent = new Intent(this, TelsaRaGuideActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
        // This runs even when the guide was just started, so a remind flag carried by the
        // launching intent is still recorded.
        handleRemindIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        // Clearing the items drops the adapter's reference to the notification list before the
        // views are torn down.
        if (adapter != null) {
            this.adapter.items = null;
            this.adapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    @Override
    public final void showEmptyView() {
        // Marks cleaning first so that presenter updates and back presses are blocked before the
        // animation view appears. The runnable is queued on the view, so it runs after this call
        // returns.
        isCleaning = true;
        this.graffitiView.setVisibility(View.VISIBLE);
        GraffitiView view = this.graffitiView;
        view.post(new com.ironsource.lifecycle.e_2(view, 1));
        this.graffitiView.setListener(new TitleBarClickListener(this));
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_TelsaRa";
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_TelsaRa";
    }

    @Override
    public final void onInterstitialDismissed() {
        ResultMessage mainResultDataProvider = this.mainContainer;
        ImageView okView = this.iv_ok;
        TagHolder tag = this.nativeAdTracker;
        showCleanFragmentDelayed(4, R.id.main, mainResultDataProvider, tag, okView, 500);
    }

    @Override
    public final void finish() {
        // With no items ever shown, the activity closes directly. Otherwise an interstitial is
        // requested, and both outcomes call finishActivity, so the screen always closes whether or
        // not the ad shows.
        if (!this.hasNotifications) {
            finishActivity();
        } else {
            InterstitialUtil.requestInterstitial(this, "I_NotificationCleaner", new InterstitialUtil.InterstitialCallback() {
                @Override
                public final void onShown(Activity activity, String str) {
                    finishActivity();
                }

                @Override
                public final void onFailedToShow(Activity activity) {
                    finishActivity();
                }
            });
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 shows a "please wait" progress dialog with a fresh random UUID string
        // as its id. It then starts a ConditionalTimer built from this activity and three
        // callbacks. Other request codes only reach the superclass.
        if (requestCode == 101) {
            getApplicationContext();
            ProgressDialogFragment.Parameter progressDialogFragmentParam = new ProgressDialogFragment.Parameter();
            progressDialogFragmentParam.b = getResources().getString(R.string.please_wait);
            progressDialogFragmentParam.e = false;
            progressDialogFragmentParam.a = UUID.randomUUID().toString();
            final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter", progressDialogFragmentParam);
            progressDialogFragment.setArguments(bundle);
            progressDialogFragment.u = null;
            progressDialogFragment.K(this, "dialog_tag_nc");
            new ConditionalTimer(new ActivitySupplier(this), new Action(this, 2), new za_2(this, 2),
                    new ya_2(this, 3)).start();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new intent here, so the remind flag is recorded just as it is
        // for a fresh launch in onCreate.
        handleRemindIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without the feature the grant-usage panel is shown and the method returns early. The
        // title bar settings action and the has_entered_notification_clean flag are then skipped
        // until a later onStart finds the feature enabled.
        if (!FeatureToggles.isFeatureFiveEnabled(this)) {
            this.v_grant_usage.setVisibility(View.VISIBLE);
            return;
        }
        setupTitleBar();
        this.v_grant_usage.setVisibility(View.GONE);
        Context context = getContext();
        SharedPreferences.Editor edit = context.getSharedPreferences("notification_clean", 0) == null ?
                null :
                context.getSharedPreferences("notification_clean", 0).edit();
        if (edit != null) {
            edit.putBoolean("has_entered_notification_clean", true);
            edit.apply();
        }
    }

    /**
     * Builds a one-item action list holding the settings icon, its label and a click listener, and
     * sets the screen title. This runs on every onStart that passes the feature check, and a new
     * list is built each time.
     */
    public final void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        ArrayList<TitleBar.i_2> arrayList = new ArrayList<>();
        TitleBar.b_2 icon = new TitleBar.b_2(R.drawable.ic_vector_setting);
        TitleBar.e_2 titleText = new TitleBar.e_2(R.string.settings);
        PushTopicUpdater onClickListener = new PushTopicUpdater(this);
        arrayList.add(new TitleBar.i_2(icon, titleText, onClickListener));
        configure.setTitle(R.string.title_notification_clean);
        configure.setBackClickListener(new le_2(this, 2));
        titleBar.f = arrayList;
        configure.apply();
    }

    public final void openNotification(JunkNotificationInfo junkNotificationInfo) {
        int notificationId = junkNotificationInfo.type;
        String packageName = junkNotificationInfo.packageName;
        SharedPreferences.Editor editor = null;
        // -1 marks the built-in sample entry
        if (notificationId == -1) {
            Context context = getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("notification_clean", 0);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("show_open_success_in_list", false);
                editor.apply();
            }
            this.adapter.setSampleVisible(false);
            return;
        }
        presenterHolder.getPresenter().showJunkNotification(junkNotificationInfo);
        TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(this);
        int id2 = junkNotificationInfo.type;
        telsaRaManager.getClass();
        String pendingResultsKey = packageName + "://notificationId:" + id2;
        HashMap<String, PendingIntent> hashMap = telsaRaManager.pendingIntents;
        PendingIntent pendingIntent = hashMap.get(pendingResultsKey);
        hashMap.remove(pendingResultsKey);
        // The original PendingIntent is only replayed up to API 33
        if (pendingIntent != null && Build.VERSION.SDK_INT <= 33) {
            try {
                pendingIntent.send();
                LOG.debug("PendingIntent sent");
                return;
            } catch (PendingIntent.CanceledException e) {
                Logger logger = LOG;
                logger.error("PendingIntent can NOT be sent, notificationId: " + junkNotificationInfo.type, e);
            }
        }
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            LOG.debug("LauncherIntent startScanning");
            startActivity(launchIntentForPackage);
        }
    }

    /**
     * Only an intent with remind_open_success set to true changes anything. A null intent or a
     * missing extra leaves the stored flag untouched, so an earlier true value survives.
     */
    public final void handleRemindIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            SharedPreferences.Editor editor = null;
            Context context = getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("notification_clean", 0);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("show_open_success_in_list", true);
                editor.apply();
            }
        }
    }

    /**
     * Must run right after setContentView: every view field and the adapter used by
     * showNotifications and the other callbacks is assigned here.
     */
    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_notification_clean);
        configure.setBackClickListener(new DispatchClickListener(this, 0));
        configure.apply();
        this.v_data = findViewById(R.id.v_data);
        this.v_empty = findViewById(R.id.v_empty);
        this.rl_enable_view = findViewById(R.id.rl_enable_view);
        // The enable button on the prompt shown by showNotifications when the feature is off.
        findViewById(R.id.btn_enable).setOnClickListener(new OpenSettingsClickListener(this));
        this.v_grant_usage = findViewById(R.id.v_grant_usage);
        Button button = (Button) this.v_grant_usage.findViewById(R.id.btn_grant);
        button.setOnClickListener(new ClickActionHandler(this, 2));
        this.recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_junk_notifications);
        // The fixed-size hint lets the RecyclerView skip relayout of itself when adapter contents
        // change.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new JunkNotificationAdapter(this);
        // The listener is attached before the adapter goes onto the list, so the first rows bound
        // can already respond to taps.
        this.adapter.listener = junkNotificationListener;
        this.recyclerView.setAdapter(this.adapter);
        DisplayUtils.setupFastScroller(this.recyclerView, false, null);
        // Attach the swipe helper to the list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MoveCallback(this.adapter));
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        // The clean-all button's listener is created with this activity.
        findViewById(R.id.btn_clean_all).setOnClickListener(new ToolbarClickHandler(this, 2));
        this.rl_success = (RelativeLayout) findViewById(R.id.rl_success);
        this.tv_success = (TextView) findViewById(R.id.tv_success);
        this.iv_ok = (ImageView) findViewById(R.id.iv_ok);
        this.graffitiView = (GraffitiView) findViewById(R.id.graffiti_view);
    }

    /**
     * A detail sheet for one notification. It rebuilds its content only from its arguments, so it
     * must be created with a "notification_info" parcelable, as junkNotificationListener does.
     */
    public static class NotificationDetailSheet extends HostDialogFragment.ActivityHostDialogFragment<TelsaRaMainActivity> {

        public NotificationDetailSheet() {
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.sheet_notification_clean_detail, viewGroup, false);
            Bundle arguments = getArguments();
            // The code assumes the arguments and the parcelable are present and does not check
            // them for null.
            JunkNotificationInfo junkNotificationInfo = (JunkNotificationInfo) arguments.getParcelable("notification_info");
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_app_icon);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_app_name);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_time);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_title);
            TextView textView4 = (TextView) inflate.findViewById(R.id.tv_content);
            textView.setText(AppUtils.getAppLabel(textView.getContext(), junkNotificationInfo.packageName));
            textView3.setText(junkNotificationInfo.title);
            // The channel id fills the content line. An empty or null value hides the line and
            // clears its text, so a recycled view shows no old text.
            if (TextUtils.isEmpty(junkNotificationInfo.channelId)) {
                textView4.setVisibility(View.GONE);
                textView4.setText(null);
            } else {
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(junkNotificationInfo.channelId);
            }
            textView2.setText(DateFormatter.formatRelativeTime(textView2.getContext(), junkNotificationInfo.postTime));
            // The sample row (type -1) gets a bundled icon and no delete button, and its open
            // button is relabelled OK. Its listener is built with the info, which links it to
            // openNotification's sample branch.
            if (junkNotificationInfo.type == -1) {
                Glide.with(imageView.getContext())
                        .load(R.drawable.ic_vector_notification_clean_blue)
                        .into(imageView);
                inflate.findViewById(R.id.btn_delete).setVisibility(View.GONE);
                Button button = (Button) inflate.findViewById(R.id.btn_open);
                button.setText(R.string.ok);
                button.setOnClickListener(new JunkNotificationSelectListener(this, junkNotificationInfo));
                return inflate;
            } else {
                // For real items the info object itself is the image model, and both delete and
                // open get listeners built with that info.
                Glide.with(imageView.getContext()).load(junkNotificationInfo).into(imageView);
                inflate.findViewById(R.id.btn_delete).setOnClickListener(new JunkNotificationDeleteListener(this, junkNotificationInfo));
                inflate.findViewById(R.id.btn_open).setOnClickListener(new JunkNotificationToggleListener(this, junkNotificationInfo));
                return inflate;
            }
        }
    }
}
