/*
 * Shows one side message on the home page at a time, chosen by homeMessageType: a premium upsell
 * or a prompt to turn on notifications. setType stores the type, builds the matching child view on
 * first use, swaps it into the container and, for notifications, starts a four-second bell
 * animation unless one is already playing. Both child views share one listener. Its close and main
 * actions write timestamps to the "main" preferences, log analytics and hide the home fragment's
 * side message view. The main action also opens the upgrade screen or asks for notification
 * permission. show and hide only change visibility and fade.
 */
package fancy.lib.main.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.main.listener.ActionClickListener;
import app.main.listener.MultiClickListener;
import app.home.HomeFragment;
import app.home.SideMessageCallback;
import app.core2.Logger;
import app.permission2.PermissionHelper;
import app.launch.SideMessageChecker;
import app.view.LandingAnimatorListener;
import app.view.SideMessageClickListener;
import app.servicestarter.DensityUtils;

import com.applovin.impl.jc_2;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

public class SideMessageView extends FrameLayout {

    // -1: nothing to show, 0: premium message, 1: notification permission message
    public int homeMessageType;
    /**
     * Inflated child that holds at most one message view at a time; setType clears it before each
     * add.
     */
    public final FrameLayout container;
    public PremiumMessageView premiumMessageView;
    public NotificationMessageView notificationMessageView;
    /**
     * Must be a SideMessageCallback at run time: both actions cast it to reach the fragment, and
     * any other host throws ClassCastException there.
     */
    public MessageHost callback;

    /**
     * Shared by both child views; the branches read homeMessageType at click time, so they act on
     * whatever type was set last.
     */
    public final ActionListener listener = new ActionListener() {

        @Override
        public void onCloseClicked() {
            long now = System.currentTimeMillis();

            // The notification close time is written on every close, whatever the type; the
            // premium close time is written only while the premium message is shown.
            SharedPreferences edit2 = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = edit2 == null ? null : edit2.edit();
            if (editor2 != null) {
                editor2.putLong("close_enable_notification_side_message_time", now);
                editor2.apply();
            }

            if (homeMessageType == 0) {
                SharedPreferences edit1 = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = edit1 == null ? null : edit1.edit();
                if (editor1 != null) {
                    editor1.putLong("close_premium_side_message_time", now);
                    editor1.apply();
                }
            }

            // The state is recomputed after the timestamps are applied; hiding then goes through
            // the fragment's own sideMessageView field.
            homeMessageType = SideMessageChecker.getSideMessageState(getContext());
            ((SideMessageCallback) callback).fragment.sideMessageView.hide();
        }

        @Override
        public void onMainClicked() {
            // A tap on the premium message stores the same close time a close would. Both types
            // log the same event and differ only in the content value.
            if (homeMessageType == 0) {
                long now = System.currentTimeMillis();

                SharedPreferences edit1 = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = edit1 == null ? null : edit1.edit();
                if (editor1 != null) {
                    editor1.putLong("close_premium_side_message_time", now);
                    editor1.apply();
                }
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("content", "UpgradeLicense");
                analytics.logEvent("CLK_SideMessage", params);
            } else if (homeMessageType == 1) {
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("content", "NotificationPermission");
                analytics.logEvent("CLK_SideMessage", params);
            }
            // Hidden before navigating; the type read next is unchanged, since nothing in between
            // writes it.
            HomeFragment fragment = ((SideMessageCallback) callback).fragment;
            fragment.sideMessageView.hide();
            int messageType = getHomeMessageType();
            if (messageType == 0) {
                AppLicenseUpgradeActivity.start(fragment.getContext(), "SideMessage");
                return;
            }
            if (messageType == 1) {
                SharedPreferences prefs = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                // A missing preferences object counts as zero earlier requests.
                int requestTimes = prefs == null ? 0 : prefs.getInt("request_post_notifications_times", 0);
                // The system prompt is asked for once; after that the permission guide is used.
                if (Build.VERSION.SDK_INT >= 33 && requestTimes < 1) {
                    // The same request code 258 is used here and for the guide activity below.
                    fragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 258);
                    SharedPreferences prefs2 = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2 == null ? null : prefs2.edit();
                    if (editor2 != null) {
                        // Example: on API 33 or later with a stored count of 0, the system prompt
                        // is requested and the count becomes 1. On the next tap 1 < 1 fails and
                        // the guide opens, as it always does below API 33.
                        editor2.putInt("request_post_notifications_times", requestTimes + 1);
                        editor2.apply();
                    }
                    return;
                }
                FragmentActivity activity = fragment.getActivity();
                // Reads the field so PermissionHelper is loaded before the guide opens.
                Logger permissionLogger = PermissionHelper.LOGGER;
                PermissionRequestAutoCloseActivity.start(activity, "enable_notification", 258);
            }
        }
    };

    /**
     * Inflates view_side_message into this view and keeps its fl_container, which every later
     * setType relies on.
     */
    public SideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        container = LayoutInflater.from(getContext())
                .inflate(R.layout.view_side_message, this, true).findViewById(R.id.fl_container);
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void show() {
        // -1 means nothing to show, so show falls back to hiding.
        if (homeMessageType == -1) {
            hide();
            return;
        }

        // Fades in from transparent only when not already visible, so repeated show calls do not
        // restart the fade.
        if (getVisibility() != VISIBLE) {
            setAlpha(0.0f);
            setVisibility(VISIBLE);
            animate().alpha(1.0f).start();
        }
    }

    /** Pauses the message's animation (the page is scrolled away from it). */
    public final void stopAnimation() {
        if (notificationMessageView != null) {
            notificationMessageView.stopAnimation();
        }
    }

    /** Plays the notification message's animation again (the page is back at its top). */
    public final void startAnimation() {
        // Re-adds the notification view and replays its animation through setType; the premium and
        // empty types do nothing here.
        if (homeMessageType == 1) {
            setType(1);
        }
    }

    public int getHomeMessageType() {
        return homeMessageType;
    }

    public void setCallback(MessageHost callback) {
        this.callback = callback;
    }

    /**
     * Each child view is built once and reused; later calls only swap it back into the container.
     */
    public void setType(int type) {
        homeMessageType = type;
        // For -1 the container keeps its current child; only visibility changes.
        if (type == -1) {
            hide();
            return;
        }

        if (type == 0) {
            if (premiumMessageView == null) {
                premiumMessageView = new PremiumMessageView(getContext());

                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_side_premium_msg, premiumMessageView, true);

                itemView.setOnClickListener(new SideMessageClickListener(premiumMessageView));
                itemView.findViewById(R.id.btn_close).setOnClickListener(new ActionClickListener(premiumMessageView, 1));
                premiumMessageView.setCallback(listener);
            }

            // Switching to premium stops the notification animation and clears isAnimating, so a
            // later switch back plays it again.
            if (notificationMessageView != null) {
                notificationMessageView.stopAnimation();
            }

            container.removeAllViews();
            container.addView(premiumMessageView);

        } else if (type == 1) {
            if (notificationMessageView == null) {
                notificationMessageView = new NotificationMessageView(getContext());
                notificationMessageView.isAnimating = false;
                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_side_notification_msg, notificationMessageView, true);
                notificationMessageView.bellIcon = itemView.findViewById(R.id.iv_bell);
                // The bell rotates about a point 23dp right of and 7dp below its top-left corner.
                notificationMessageView.bellIcon.setPivotX(DensityUtils.dpToPx(23.0f));
                notificationMessageView.bellIcon.setPivotY(DensityUtils.dpToPx(7.0f));
                notificationMessageView.redDotIcon = itemView.findViewById(R.id.iv_red_dot);
                // The red dot starts hidden at half size, the same values its fade-in and grow
                // animators start from.
                notificationMessageView.redDotIcon.setAlpha(0.0f);
                notificationMessageView.redDotIcon.setScaleX(0.5f);
                notificationMessageView.redDotIcon.setScaleY(0.5f);
                notificationMessageView.bottomDotIcon = itemView.findViewById(R.id.iv_bottom_dot);
                itemView.setOnClickListener(new jc_2(notificationMessageView, 4));

                itemView.findViewById(R.id.btn_close).setOnClickListener(new MultiClickListener(notificationMessageView, 2));
                notificationMessageView.setCallback(listener);
            }

            // The view is re-added even while it animates, so a repeat call keeps it in place
            // without restarting the animation.
            container.removeAllViews();
            container.addView(notificationMessageView);

            NotificationMessageView messageView = notificationMessageView;
            Logger logger = NotificationMessageView.LOGGER;
            // Guard against stacking a second AnimatorSet on a view that is already playing one.
            if (messageView.isAnimating) {
                logger.debug("mIsAnimating");
                return;
            }
            logger.debug("playAnimation");
            // All nine animators start together and their delays set a 4000ms timeline. The bottom
            // dot slides 5dp right from 400 to 800ms, and the bell shakes from 1000 to 2000ms. The
            // red dot fades in and grows from 1300 to 1700ms, then shrinks out from 2300 to
            // 2700ms. The dot slides back from 3600 to 4000ms.
            float offset = DensityUtils.dpToPx(5.0f);
            ObjectAnimator dotOut = ObjectAnimator.ofFloat(messageView.bottomDotIcon, View.TRANSLATION_X, 0.0f, offset);
            dotOut.setDuration(400L);
            dotOut.setStartDelay(400L);
            ObjectAnimator dotBack = ObjectAnimator.ofFloat(messageView.bottomDotIcon, View.TRANSLATION_X, offset, 0.0f);
            dotBack.setDuration(400L);
            dotBack.setStartDelay(3600L);
            ObjectAnimator redDotFadeIn = ObjectAnimator.ofFloat(messageView.redDotIcon, View.ALPHA, 0.0f, 1.0f);
            redDotFadeIn.setDuration(400L);
            redDotFadeIn.setStartDelay(1300L);
            ObjectAnimator redDotGrowX = ObjectAnimator.ofFloat(messageView.redDotIcon, View.SCALE_X, 0.5f, 1.0f);
            redDotGrowX.setDuration(400L);
            redDotGrowX.setStartDelay(1300L);
            ObjectAnimator redDotGrowY = ObjectAnimator.ofFloat(messageView.redDotIcon, View.SCALE_Y, 0.5f, 1.0f);
            redDotGrowY.setDuration(400L);
            redDotGrowY.setStartDelay(1300L);
            ObjectAnimator redDotFadeOut = ObjectAnimator.ofFloat(messageView.redDotIcon, View.ALPHA, 1.0f, 0.0f);
            redDotFadeOut.setDuration(400L);
            redDotFadeOut.setStartDelay(2300L);
            ObjectAnimator redDotShrinkX = ObjectAnimator.ofFloat(messageView.redDotIcon, View.SCALE_X, 1.0f, 0.5f);
            redDotShrinkX.setDuration(400L);
            redDotShrinkX.setStartDelay(2300L);
            ObjectAnimator redDotShrinkY = ObjectAnimator.ofFloat(messageView.redDotIcon, View.SCALE_Y, 1.0f, 0.5f);
            redDotShrinkY.setDuration(400L);
            redDotShrinkY.setStartDelay(2300L);
            // Seven equally timed segments, about 143ms each under the linear interpolator, swing
            // the bell between -7.5 and 7.5 degrees and end level at 0.
            ObjectAnimator bellShake = ObjectAnimator.ofFloat(messageView.bellIcon, View.ROTATION,
                    0.0f, -7.5f, 7.5f, -7.5f, 7.5f, -7.5f, 7.5f, 0.0f);
            bellShake.setDuration(1000L);
            bellShake.setStartDelay(1000L);
            bellShake.setInterpolator(new LinearInterpolator());
            messageView.animatorSet = new AnimatorSet();
            messageView.animatorSet.playTogether(dotOut, dotBack, redDotFadeIn, redDotGrowX, redDotGrowY,
                    redDotFadeOut, redDotShrinkX, redDotShrinkY, bellShake);
            messageView.animatorSet.addListener(new LandingAnimatorListener(messageView));
            // Set before start, so a call that arrives while the set runs hits the guard above.
            messageView.isAnimating = true;
            messageView.animatorSet.start();
        }
    }

    /**
     * Implemented once by the listener field and handed to both child views.
     */
    public interface ActionListener {
        void onCloseClicked();
        void onMainClicked();
    }


    /**
     * Has no methods; the listener casts its host to SideMessageCallback to reach the home
     * fragment.
     */
    public interface MessageHost {
    }
}
