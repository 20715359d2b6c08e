/*
 * Drives the battery home screen. It inflates the layout, wires click and scroll listeners, and
 * exposes view-update methods that the bound HomePresenter calls with the battery level, time
 * values, charging state and network speed. onCreateView must run first, because every update
 * method writes into views it looks up and keeps in fields. onStart restarts the two pulsing ring
 * animations, refreshes the upgrade icon, recomputes red-dot badges on feature tiles from
 * timestamps in shared preferences and updates the side message. onStop cancels those animations
 * and calls prepare on the result cards.
 */
package app.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.view.TitleBar;

import app.anim.FirstRingAlphaListener;
import app.anim.FirstRingScaleXListener;
import app.anim.FirstRingYListener;
import app.anim.SecondRingAlphaListener;
import app.anim.SecondRingScaleXListener;
import app.anim.SecondRingYListener;
import app.battery.BatteryLevelUtils;
import app.cards.BaseCardView;
import app.core2.Logger;
import app.core3.LicenseController;
import app.launch.SideMessageChecker;
import app.license2.MultiActionClickListener;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.ByteFormatter;
import app.servicestarter.DensityUtils;
import app.view.contract2.AppActionView;
import presenter2.PresenterFragment;
import update.LogCallback;
import util.LongPair;

import fancy.battery.ui.presenter.HomePresenter;
import fancy.battery.ui.view.BubbleParticleView;
import fancy.battery.ui.view.FeaturesGridView;
import fancy.battery.ui.view.PrimaryBatteryView;
import fancy.lib.common.taskresult.view.TaskResultView;
import fancy.lib.main.ui.view.FullSizeScrollView;
import fancy.lib.main.ui.view.NotificationMessageView;
import fancy.lib.main.ui.view.SideMessageView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The annotation binds HomePresenter as this fragment's presenter through PresenterFragment.
 */
@PresenterBindingAnnotation(HomePresenter.class)
public class HomeFragment extends PresenterFragment<HomePresenter> implements AppActionView {
    /**
     * Read by DrawerClickListener and HomeClickListener through the class, not through an
     * instance.
     */
    public static final Logger logger;

    public TextView batteryHourText;
    public TextView batteryInfoText;
    public ImageView batteryInfoIcon;
    public TextView batteryMinuteText;
    public View batteryClickArea;
    public PrimaryBatteryView primaryBatteryView;
    public Button primaryButton;
    public TextView chargingTipText;
    public View primaryView;
    public View dividerView;
    public FullSizeScrollView scrollView;
    public TitleBar titleBar;
    public FeaturesGridView featuresGridView;
    public SideMessageView sideMessageView;
    public TaskResultView taskResultView;
    /**
     * Kept so onStart can replace the upgrade icon without rebuilding the title bar's button list.
     */
    public TitleBar.ButtonItem upgradeItem;

    public HomeFragment() {
    }

    /**
     * Applies the current side message state. The message animation runs only while the page is
     * scrolled less than 100 dp from the top; at 100 dp or more it is stopped instead.
     */
    public final void refreshMessageType() {
        int messageType = SideMessageChecker.getSideMessageState(this.getContext());
        LogCallback.logMessage("messageType = ", messageType, logger);
        this.sideMessageView.setType(messageType);
        if (this.scrollView.getScrollY() >= DensityUtils.dpToPx(100.0F)) {
            this.sideMessageView.stopAnimation();
            return;
        }
        this.sideMessageView.startAnimation();
    }

    @Override
    public final void setLastUsedTime(long millis) {
        // Splits milliseconds into whole hours and the remaining minutes, each zero-padded to two
        // digits. For 5,430,000 ms, that is 1 hour with 1,830,000 ms left, shown as "01" and "30".
        // Hours above 99 print with more digits.
        this.batteryHourText.setText(String.format(Locale.US, "%02d", millis / 3600000L));
        this.batteryMinuteText.setText(String.format(Locale.US, "%02d", millis % 3600000L / 60000L));
    }

    @Override
    public final void setProgress(float percent) {
        // BatteryLevelUtils maps the percentage to a level code. Code 3 selects green, 2 selects
        // orange, and any other value selects red.
        int level = BatteryLevelUtils.getLevel(percent);
        PrimaryBatteryView batteryView;
        // First holds the resolved color int used to tint the text and icon, then is reused for
        // the level code 1, 2 or 3 stored on the battery view.
        int batteryColor;
        if (level == 3) {
            this.primaryButton.setBackgroundResource(R.drawable.th_btn_green_selector);
            batteryColor = ContextCompat.getColor(this.getContext(), R.color.primary_battery_info_green);
            this.batteryInfoText.setTextColor(batteryColor);
            this.batteryInfoIcon.getDrawable().setTint(batteryColor);
            batteryColor = 3;
        } else if (level == 2) {
            this.primaryButton.setBackgroundResource(R.drawable.btn_battery_orange_selector);
            batteryColor = ContextCompat.getColor(this.getContext(), R.color.primary_battery_info_orange);
            this.batteryInfoText.setTextColor(batteryColor);
            this.batteryInfoIcon.getDrawable().setTint(batteryColor);
            batteryColor = 2;
        } else {
            this.primaryButton.setBackgroundResource(R.drawable.th_btn_red_selector);
            batteryColor = ContextCompat.getColor(this.getContext(), R.color.primary_battery_info_red);
            this.batteryInfoText.setTextColor(batteryColor);
            this.batteryInfoIcon.getDrawable().setTint(batteryColor);
            batteryColor = 1;
        }

        batteryView = this.primaryBatteryView;
        batteryView.batteryPercent = percent;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) batteryView.percentView.getLayoutParams();
        // The fill height scales linearly to 130 dp at a full charge. For example, 50 percent
        // gives 65 dp, which DensityUtils converts to pixels.
        layoutParams.height = DensityUtils.dpToPx(percent * 130.0F / 100.0F);
        batteryView.percentView.setLayoutParams(layoutParams);
        // Rounds to a whole number with a percent sign, so 42.6 shows as "43%".
        batteryView.percentText.setText(String.format(Locale.US, "%.0f%%", new Object[]{percent}));
        batteryView.batteryColor = batteryColor;
        // The percent fill and both ring images switch to the color that matches the level code
        // just stored.
        int colorType = batteryView.batteryColor;
        if (colorType != 1) {
            if (colorType != 2) {
                if (colorType != 3) {
                    return;
                }

                batteryView.percentView.setBackgroundResource(R.drawable.keep_img_battery_percent_green);
                batteryView.ring1.setImageResource(R.drawable.img_battery_ring_green);
                batteryView.ring2.setImageResource(R.drawable.img_battery_ring_green);
            } else {
                batteryView.percentView.setBackgroundResource(R.drawable.keep_img_battery_percent_orange);
                batteryView.ring1.setImageResource(R.drawable.img_battery_ring_orange);
                batteryView.ring2.setImageResource(R.drawable.img_battery_ring_orange);
            }
        } else {
            batteryView.percentView.setBackgroundResource(R.drawable.keep_img_battery_percent_red);
            batteryView.ring1.setImageResource(R.drawable.img_battery_ring_red);
            batteryView.ring2.setImageResource(R.drawable.img_battery_ring_red);
        }

    }

    @Override
    public final void setTotalSize(long millis) {
        // Uses the same hour and minute split as setLastUsedTime on the same two text views, so
        // whichever of the two runs last decides what is shown.
        this.batteryHourText.setText(String.format(Locale.US, "%02d", millis / 3600000L));
        this.batteryMinuteText.setText(String.format(Locale.US, "%02d", millis % 3600000L / 60000L));
    }

    @Override
    public final void setLoading(boolean charging) {
        // The flag sets the battery view's charging state and picks the charging or not-charging
        // tip text.
        this.primaryBatteryView.setIsCharging(charging);
        if (charging) {
            this.chargingTipText.setText(R.string.keep_text_tip_charging);
        } else {
            this.chargingTipText.setText(R.string.text_tip_not_charging);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TitleBar bar = (TitleBar) view.findViewById(R.id.title_bar);
        // Title bar buttons in display order: the widget entry, then the upgrade entry. The
        // upgrade icon depends on whether LicenseController reports a trial period.
        ArrayList items = new ArrayList();
        items.add(new TitleBar.ButtonItem(new TitleBar.IconData(R.drawable.ic_vector_widget), new TitleBar.TextData(this.getString(R.string.title_widget)), new com.applovin.impl.vb(this, 5)));
        TitleBar.ButtonItem upgrade = new TitleBar.ButtonItem(new TitleBar.IconData(LicenseController.isInTrialPeriod(this.getContext()) ? R.drawable.ic_vector_premium : R.drawable.ic_vector_noad), new TitleBar.TextData(this.getString(R.string.upgrade_to_premium)), new com.applovin.impl.sdk.ad.f_2(this, 5));
        this.upgradeItem = upgrade;
        items.add(upgrade);
        // The buttons, transparent background and left menu button are written onto the title bar
        // first. Mode 2 is then set, and apply runs last.
        TitleBar.Configure configure = bar.getConfigure();
        (configure.titleBar).buttonItems = items;
        (configure.titleBar).backgroundColor = ContextCompat.getColor(configure.titleBar.getContext(), R.color.transparent);
        TitleBar.IconButton menuButton = new TitleBar.IconButton(new TitleBar.IconData(R.drawable.ic_vector_menu), new DrawerClickListener(this));
        (configure.titleBar).leftButton = menuButton;
        configure.setMode(2);
        configure.apply();
        this.titleBar = bar;
        this.scrollView = (FullSizeScrollView) view.findViewById(R.id.v_scroll);
        this.primaryView = view.findViewById(R.id.v_primary);
        this.dividerView = view.findViewById(R.id.v_divider_title_bar);
        this.batteryClickArea = view.findViewById(R.id.ll_battery_click_area);
        this.batteryClickArea.setOnClickListener(new MultiActionClickListener(this, 1));
        this.primaryBatteryView = (PrimaryBatteryView) view.findViewById(R.id.v_primary_battery);
        this.batteryInfoText = (TextView) view.findViewById(R.id.tv_battery_info);
        this.batteryInfoIcon = (ImageView) view.findViewById(R.id.iv_battery_info);
        this.primaryButton = (Button) view.findViewById(R.id.btn_primary);
        // Type 0 makes HomeClickListener route to junk cleaning.
        this.primaryButton.setOnClickListener(new HomeClickListener(this, 0));
        this.batteryHourText = (TextView) view.findViewById(R.id.tv_battery_time_hour);
        this.batteryMinuteText = (TextView) view.findViewById(R.id.tv_battery_time_minute);
        this.chargingTipText = (TextView) view.findViewById(R.id.tv_battery_is_charging);
        this.featuresGridView = (FeaturesGridView) view.findViewById(R.id.fgv_features);
        this.featuresGridView.setFeaturesGridViewListener(new FeatureGridCallback(this));
        this.sideMessageView = (SideMessageView) view.findViewById(R.id.side_message_view);
        this.sideMessageView.setCallback(new SideMessageCallback(this));
        this.scrollView.setOnScrollChangeListener(new com.applovin.impl.sdk.ad.i_2(this, 5));
        this.taskResultView = (TaskResultView) view.findViewById(R.id.task_result);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = this.getContext();
        // The upgrade icon is recomputed from the trial state on every start, and the title bar
        // buttons are refreshed to show it.
        TitleBar.ButtonItem item = this.upgradeItem;
        if (item != null) {
            item.icon = new TitleBar.IconData(LicenseController.isInTrialPeriod(context) ? R.drawable.ic_vector_premium : R.drawable.ic_vector_noad);
            this.titleBar.refreshButtons();
        }
        PrimaryBatteryView batteryView = this.primaryBatteryView;
        // The ring animation is built only once per battery view and kept in its animatorSet
        // field, so later starts only restart it.
        if (batteryView.animatorSet == null) {
            // Each ring moves from 140 dp to 70 dp, fades from 0 to 1 and back to 0, and scales
            // from 0.8 to 1.3. A repeat count of -1 means it repeats indefinitely.
            ValueAnimator firstYAnimator = ValueAnimator.ofFloat(DensityUtils.dpToPx(140.0F), DensityUtils.dpToPx(70.0F));
            firstYAnimator.addUpdateListener(new FirstRingYListener(batteryView));
            firstYAnimator.setRepeatCount(-1);
            ValueAnimator firstAlphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F, 0.0F);
            firstAlphaAnimator.addUpdateListener(new FirstRingAlphaListener(batteryView));
            firstAlphaAnimator.setRepeatCount(-1);
            ValueAnimator firstScaleAnimator = ValueAnimator.ofFloat(0.8F, 1.3F);
            firstScaleAnimator.addUpdateListener(new FirstRingScaleXListener(batteryView));
            // Linear interpolation makes the scale grow evenly. The Y and alpha animators keep
            // ValueAnimator's default accelerate-decelerate curve.
            firstScaleAnimator.setInterpolator(new LinearInterpolator());
            firstScaleAnimator.setRepeatCount(-1);
            AnimatorSet firstSet = new AnimatorSet();
            firstSet.playTogether(firstYAnimator, firstAlphaAnimator, firstScaleAnimator);
            // A duration set on an AnimatorSet applies to each of its child animators, so one ring
            // cycle lasts 3000 ms.
            firstSet.setDuration(3000L);
            ValueAnimator secondYAnimator = ValueAnimator.ofFloat(DensityUtils.dpToPx(140.0F), DensityUtils.dpToPx(70.0F));
            secondYAnimator.addUpdateListener(new SecondRingYListener(batteryView));
            secondYAnimator.setRepeatCount(-1);
            ValueAnimator secondAlphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F, 0.0F);
            secondAlphaAnimator.addUpdateListener(new SecondRingAlphaListener(batteryView));
            secondAlphaAnimator.setRepeatCount(-1);
            ValueAnimator secondScaleAnimator = ValueAnimator.ofFloat(0.8F, 1.3F);
            secondScaleAnimator.addUpdateListener(new SecondRingScaleXListener(batteryView));
            secondScaleAnimator.setInterpolator(new LinearInterpolator());
            secondScaleAnimator.setRepeatCount(-1);
            AnimatorSet secondSet = new AnimatorSet();
            secondSet.playTogether(secondYAnimator, secondAlphaAnimator, secondScaleAnimator);
            secondSet.setDuration(3000L);
            // The 1500 ms delay is half a cycle, so the second ring's pulse alternates with the
            // first.
            secondSet.setStartDelay(1500L);
            (batteryView.animatorSet = new AnimatorSet()).playTogether(firstSet, secondSet);
        }
        // The set starts only when it is not already running. Both rings are made fully
        // transparent first, so neither shows a stale alpha before the first frame.
        if (!batteryView.animatorSet.isRunning()) {
            batteryView.ring1.setAlpha(0.0F);
            batteryView.ring2.setAlpha(0.0F);
            batteryView.animatorSet.start();
        }
        // Reapplies the battery view's stored charging flag, running setIsCharging again after
        // onStop cancelled its animator and stopped the particle view.
        batteryView.setIsCharging(batteryView.charging);
        this.taskResultView.buildCards(100, null);
        // Show a badge on features that have not been used for a while
        long currentTime = System.currentTimeMillis();
        FeaturesGridView appManagerGrid = this.featuresGridView;
        SharedPreferences appManagerPrefs = context.getSharedPreferences("app_manager", Context.MODE_PRIVATE);
        long defaultTime = 0L;
        // A missing preferences object or key counts as time 0, so a feature never opened shows
        // its badge. The app manager badge appears once more than 86,400,000 ms (24 hours) have
        // passed since the last entry. An entry 25 hours ago shows the badge; one 23 hours ago
        // clears it.
        if (currentTime
                - (appManagerPrefs == null ? 0L : appManagerPrefs.getLong("last_enter_app_manager_time", 0L))
                > 86400000L) {
            // The lookup returns null when the grid has no such tile, and the badge is then
            // skipped. Showing the red dot hides the tile's label.
            View view = (View) appManagerGrid.featureViews.get("app_manager");
            if (view != null) {
                FeaturesGridView.FeatureViewHolder holder = (FeaturesGridView.FeatureViewHolder) view.getTag();
                holder.redDot.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
            }
        } else {
            appManagerGrid.clearRedDot("app_manager");
        }
        FeaturesGridView antivirusGrid = this.featuresGridView;
        SharedPreferences antivirusPrefs = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // Same rule for antivirus, but with a 172,800,000 ms (48 hour) window since threats were
        // last cleaned.
        if (currentTime
                - (antivirusPrefs == null ? 0L : antivirusPrefs.getLong("last_clean_threats_time", 0L))
                > 172800000L) {
            View view = (View) antivirusGrid.featureViews.get("antivirus");
            if (view != null) {
                FeaturesGridView.FeatureViewHolder holder = (FeaturesGridView.FeatureViewHolder) view.getTag();
                holder.redDot.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
            }
        } else {
            antivirusGrid.clearRedDot("antivirus");
        }
        SharedPreferences browserPrefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        boolean enteredBrowser;
        // The browser badge depends on a flag, not on time. It shows until the secure browser has
        // been entered once.
        if (browserPrefs == null) {
            enteredBrowser = false;
        } else {
            enteredBrowser = browserPrefs.getBoolean("has_entered_secure_browser", false);
        }
        FeaturesGridView browserGrid = this.featuresGridView;
        if (!enteredBrowser) {
            View view = (View) browserGrid.featureViews.get("secure_browser");
            if (view != null) {
                FeaturesGridView.FeatureViewHolder holder = (FeaturesGridView.FeatureViewHolder) view.getTag();
                holder.redDot.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
            }
        } else {
            browserGrid.clearRedDot("secure_browser");
        }
        FeaturesGridView photosGrid = this.featuresGridView;
        // The similar photos badge is considered only after the browser has been entered, using
        // the same 48 hour window; before that it is cleared. So at most one of these two badges
        // shows at a time.
        if (enteredBrowser) {
            SharedPreferences photoPrefs = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
            if (currentTime - (photoPrefs != null
                    ? photoPrefs.getLong("last_entered_similar_photos_time", 0L) : defaultTime) > 172800000L) {
                View view = (View) photosGrid.featureViews.get("similar_photos");
                if (view != null) {
                    FeaturesGridView.FeatureViewHolder holder = (FeaturesGridView.FeatureViewHolder) view.getTag();
                    holder.redDot.setVisibility(View.VISIBLE);
                    holder.label.setVisibility(View.GONE);
                }
            } else {
                photosGrid.clearRedDot("similar_photos");
            }
        } else {
            photosGrid.clearRedDot("similar_photos");
        }
        this.refreshMessageType();
    }

    @Override
    public final void onStop() {
        // The side message animation is stopped only when its notification message view exists.
        NotificationMessageView messageView = this.sideMessageView.notificationMessageView;
        if (messageView != null) {
            messageView.stopAnimation();
        }
        PrimaryBatteryView batteryView = this.primaryBatteryView;
        // The ring set is cancelled but kept, so the next onStart restarts it instead of
        // rebuilding it. The battery view's separate animator is cancelled too.
        AnimatorSet ringAnimatorSet = batteryView.animatorSet;
        if (ringAnimatorSet != null) {
            ringAnimatorSet.cancel();
        }
        ValueAnimator chargingAnimator = batteryView.animator;
        if (chargingAnimator != null) {
            chargingAnimator.cancel();
        }
        BubbleParticleView bubbleView = batteryView.particleView;
        int index = 0;
        bubbleView.running = false;
        TaskResultView resultView = this.taskResultView;
        if (resultView != null) {
            // prepare is called on every card view in list order. Each entry is cast to
            // BaseCardView, so the list may hold only that type.
            ArrayList cards = resultView.cardViews;
            if (cards != null) {
                int size = cards.size();
                while (index < size) {
                    Object card = cards.get(index);
                    index++;
                    ((BaseCardView) card).prepare();
                }
            }
        }
        super.onStop();
    }

    @Override
    public final void showResult(LongPair speed) {
        FeaturesGridView gridView = this.featuresGridView;
        // Nothing happens when the grid has no network traffic tile.
        View view = (View) gridView.featureViews.get("network_traffic");
        if (view == null) {
            return;
        }
        FeaturesGridView.FeatureViewHolder holder = (FeaturesGridView.FeatureViewHolder) view.getTag();
        long first = speed.first;
        long second = speed.second;
        // Shows the larger of the two values per second. The first value is shown only when it is
        // strictly greater, with the arrow flipped (scaleY -1) and the up background. Ties and
        // larger second values use the upright arrow and the down background. For example, first
        // 2048 and second 512 shows 2048 with the up style.
        if (first > second) {
            holder.indicatorText.setText(ByteFormatter.formatBytes(0, first) + "/s");
            holder.indicatorIcon.setScaleY(-1.0F);
            holder.indicatorLayout.setBackground(ContextCompat.getDrawable(gridView.getContext(), R.drawable.bg_home_network_traffic_netspeed_up));
            return;
        }
        holder.indicatorText.setText(ByteFormatter.formatBytes(0, second) + "/s");
        holder.indicatorIcon.setScaleY(1.0F);
        holder.indicatorLayout.setBackground(ContextCompat.getDrawable(gridView.getContext(), R.drawable.bg_home_network_traffic_netspeed_down));
    }

    static  {
        logger = new Logger("HomeFragment");
    }
}
