/*
 * Bottom-sheet style guide screen whose text comes either from a numeric order code or from a
 * free-form message. Both launchers build the intent with LayoutResId set to -1 and pass it to a
 * runnable posted on the main looper 500 ms later. onCreate takes the message path when no order
 * code is present (negative). Otherwise it maps the code to a string resource, usually formatted
 * with the app name, and may add a built-in illustration view. The primary button finishes the
 * screen.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.core3.FeatureToggles;
import app.permission2.PermissionManager;
import app.jalrivia.task.DispatchRunnable;

import com.ironsource.si_2;
import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

public class CommonGuideDialogActivity extends ThemedBaseActivity<Presenter> {
    public static final int DEFAULT_MODE = 0;

    public static void launchWithType(int order, Context context) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // The new-task flag is added only for non-activity contexts, which need it to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("SayWhat", order);
        intent.putExtra("LayoutResId", -1);
        // The 500 ms delay is applied by posting to the main looper, so this method returns before
        // the intent is used.
        new Handler(Looper.getMainLooper()).postDelayed(new si_2(3, context, intent), 500);
    }

    /**
     * No "SayWhat" extra is put, so onCreate reads the default -1 and takes the message path.
     */
    public static void launchWithMessage(final Activity Activity, String message) {
        Intent intent = new Intent(Activity, CommonGuideDialogActivity.class);
        if (Activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("Message", message);
        intent.putExtra("LayoutResId", -1);
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(1, Activity, intent), 500);
    }

    @Override
    public final void finish() {
        // Removes the close transition; super.finish() must run first.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fades the screen in, with no exit animation for the screen underneath.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_common_guide_dialog);

        CommonGuideBottomDialogView guideView = (CommonGuideBottomDialogView) findViewById(R.id.v_common_guide_bottom_dialog);
        // The primary button is the normal way to close the guide.
        guideView.setOnPrimaryButtonClicked(v -> finish());

        int order = getIntent().getIntExtra("SayWhat", -1);
        int layoutResId = getIntent().getIntExtra("LayoutResId", -1);
        // Example: launchWithMessage sets no order code, so this reads -1 and only the message is
        // used.
        if (order < 0) {
            String message = getIntent().getStringExtra("Message");
            // With nothing to show, the screen closes straight away instead of showing an empty
            // guide.
            if (TextUtils.isEmpty(message)) {
                finish();
            } else {
                View customView = guideView.getCustomView(layoutResId);
                guideView.showGuide(customView, message);
            }
        } else {
            // The app name is substituted into most of the texts below; the config must be a
            // PermissionSlide, or the cast throws.
            FeatureToggles.PermissionSlide permissionConfig = (FeatureToggles.PermissionSlide) PermissionManager.getInstance().getConfig();
            String appName = permissionConfig.getAppName();
            View customView = guideView.getCustomView(layoutResId);
            String content;
            // Each code picks one text template, and several codes share one. Example: order 39
            // formats the battery-optimization text, and when getCustomView returned null it
            // inflates the matching illustration layout.
            switch (order) {
                case 0:
                    content = guideView.getDialogText(R.string.th_dialog_msg_bind_notification, appName);
                    break;
                case 80:
                    content = guideView.getDialogText(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, appName);
                    break;
                // These five codes share one find-and-enable text and one built-in illustration.
                case 1:
                case 3:
                case 16:
                case 18:
                case 129:
                    content = guideView.getDialogText(R.string.dialog_msg_find_and_enable, appName);
                    // Falls back to the built-in layout only when no custom view was supplied.
                    // Inflating with a null root drops the root element's layout params.
                    if (customView == null) {
                        customView = LayoutInflater.from(guideView.getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                    }
                    break;
                case 17:
                    content = guideView.getDialogText(R.string.dialog_msg_find_and_disable, appName);
                    break;
                case 2:
                    // The auto-start label is resolved first and then inserted into the template,
                    // instead of the app name.
                    content = guideView.getDialogText(R.string.dialog_msg_how_to_enable_auto_start, guideView.getDialogText(R.string.autostart));
                    break;
                case 37:
                    content = guideView.getDialogText(R.string.dialog_msg_tap_and_tap,
                            guideView.getDialogText(R.string.power_strategy),
                            guideView.getDialogText(R.string.no_limit));
                    break;
                case 4:
                    content = guideView.getDialogText(R.string.dialog_msg_single_option_enable);
                    break;
                case 32:
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_allow_float_window);
                    break;
                case 34:
                    // Codes 34, 35 and 38 share this template and differ only in the item name
                    // filled into it.
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_allow_enable_permission,
                            guideView.getDialogText(R.string.permission_item_background_start));
                    break;
                case 35:
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_allow_enable_permission,
                            guideView.getDialogText(R.string.create_shortcut));
                    break;
                case 33:
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                    break;
                case 38:
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_allow_enable_permission,
                            guideView.getDialogText(R.string.permission_item_notification_in_lock));
                    break;
                case 36:
                    content = guideView.getDialogText(R.string.dialog_msg_find_and_enable,
                            guideView.getDialogText(R.string.floating_notification));
                    break;
                case 39:
                    content = guideView.getDialogText(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                    if (customView == null) {
                        customView = LayoutInflater.from(guideView.getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                    }
                    break;
                case 64:
                    content = guideView.getDialogText(R.string.dialog_msg_vivo_how_to_allow_float_window, appName);
                    break;
                case 65:
                    content = guideView.getDialogText(R.string.dialog_msg_vivo_how_to_enable_auto_start, appName);
                    break;
                case 66:
                    content = guideView.getDialogText(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, appName);
                    break;
                case 20:
                    // Code 21 below uses this same text.
                    content = guideView.getDialogText(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                    break;
                case 48:
                    content = guideView.getDialogText(R.string.dialog_msg_oppo_how_to_allow_float_window, appName);
                    break;
                case 49:
                    content = guideView.getDialogText(R.string.dialog_msg_oppo_how_to_enable_auto_start, appName);
                    break;
                case 19:
                    content = guideView.getDialogText(R.string.dialog_msg_huawei_how_to_enable_camera);
                    break;
                case 21:
                    content = guideView.getDialogText(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, appName);
                    break;
                case 128:
                    content = guideView.getDialogText(R.string.dialog_msg_oneplus_how_to_allow_background_running, appName);
                    break;
                case 50:
                    content = guideView.getDialogText(R.string.dialog_msg_oppo_how_to_enable_call, appName);
                    break;
                case 81:
                    content = guideView.getDialogText(R.string.dialog_msg_samsung_other_how_to_enable_background_running, appName);
                    break;
                // Unknown codes still show the guide, with empty text, whereas the message path
                // finishes the screen on empty input.
                default:
                    content = "";
                    break;
            }
            guideView.showGuide(customView, content);
        }
        // Back presses are consumed while the guide is shown
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }
}
