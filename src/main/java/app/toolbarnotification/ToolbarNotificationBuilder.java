/*
 * Fills the RemoteViews of the battery toolbar notification. A single lazily created instance
 * holds the application context. buildRemoteViews inflates a layout, fills it and wires three
 * click targets, while updateViews writes the same battery fields into existing views without
 * touching the click targets. Both choose a green, orange or red style from the battery level and
 * show charge time while charging and usage time otherwise. Both also shift the battery image by
 * the missing percentage and show the charging icon only while charging.
 */
package app.toolbarnotification;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import app.battery.BatteryLevelUtils;

import fancy.battery.toolbar.BatteryToolbarService;
import fancy.lib.main.ui.activity.LandingActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;

public final class ToolbarNotificationBuilder {
   /**
    * Volatile, so the double-checked creation in getInstance publishes a fully built object to
    * other threads.
    */
   @SuppressLint({"StaticFieldLeak"})
   public static volatile ToolbarNotificationBuilder instance;
   public RemoteViews collapsedViews;
   /**
    * Application context rather than the service, because the builder lives in a static instance.
    */
   public final Context context;
   public RemoteViews contentViews;

   public ToolbarNotificationBuilder(BatteryToolbarService service) {
      Context appContext = service.getApplicationContext();
      this.context = appContext;
   }

   /**
    * Inflates layoutId from this package and fills it. The times are in milliseconds. percent is
    * taken as 0 to 100, because it drives both the padding formula and the printed percentage.
    * collapsed chooses which height dimension scales the image offset.
    */
   public final RemoteViews buildRemoteViews(boolean charging, float percent, long chargeTimeMillis, long useTimeMillis, int layoutId, boolean collapsed) {
      RemoteViews views = new RemoteViews(this.context.getPackageName(), layoutId);
      Context appContext = this.context;
      // Level 3 selects green, 2 orange, and any other value red.
      int level = BatteryLevelUtils.getLevel(percent);
      // Splits milliseconds into zero-padded whole hours and leftover minutes. For example,
      // 5,400,000 ms gives "01" and "30". Hours above 99 print with more digits.
      String chargeHours = String.format(Locale.US, "%02d", new Object[]{chargeTimeMillis / 3600000L});
      String chargeMinutes = String.format(Locale.US, "%02d", new Object[]{chargeTimeMillis % 3600000L / 60000L});
      String useHours = String.format(Locale.US, "%02d", new Object[]{useTimeMillis / 3600000L});
      String useMinutes = String.format(Locale.US, "%02d", new Object[]{useTimeMillis % 3600000L / 60000L});
      int dimenId;
      if (collapsed) {
         dimenId = R.dimen.keep_notification_battery_percent_collapsed_height;
      } else {
         dimenId = R.dimen.keep_notification_battery_percent_height;
      }

      // The battery image is pushed down in proportion to the missing charge
      int paddingTop = (int)(appContext.getResources().getDimension(dimenId) * ((100.0F - percent) / 100.0F));
      // In each band the estimate string takes charge time while charging and usage time
      // otherwise, and is parsed as HTML before display.
      if (level == 3) {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_green, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_green, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_green);
      } else if (level == 2) {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_orange, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_orange, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_orange);
      } else {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_red, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_red, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_red);
      }

      // Only the top padding is set; the other sides are set to zero.
      views.setViewPadding(R.id.keep_iv_battery_percent, 0, paddingTop, 0, 0);
      String title;
      if (charging) {
         title = appContext.getString(R.string.keep_text_tip_charging);
      } else {
         title = appContext.getString(R.string.text_tip_not_charging);
      }

      views.setTextViewText(R.id.keep_tv_estimate_title, title);
      // Rounded to a whole number with US digits, so 72.6 shows as "73%".
      views.setTextViewText(R.id.keep_tv_percent, String.format(Locale.US, "%.0f%%", new Object[]{percent}));
      // 0 and 8 are View.VISIBLE and View.GONE, so the charging icon takes no space while
      // unplugged.
      byte visibility;
      if (charging) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      views.setViewVisibility(R.id.keep_iv_charging, visibility);
      // All three intents open LandingActivity with from_ui "Toolbar". Two of them add the
      // jump_feature action and name junk_clean or app_manager as the target feature.
      Intent cleanIntent = new Intent(appContext, LandingActivity.class);
      cleanIntent.setAction("jump_feature");
      cleanIntent.putExtra("from_ui", "Toolbar");
      cleanIntent.putExtra("to_feature", "junk_clean");
      Intent appManagerIntent = new Intent(appContext, LandingActivity.class);
      appManagerIntent.setAction("jump_feature");
      appManagerIntent.putExtra("from_ui", "Toolbar");
      appManagerIntent.putExtra("to_feature", "app_manager");
      Intent mainIntent = new Intent(appContext, LandingActivity.class);
      mainIntent.putExtra("from_ui", "Toolbar");
      // Request codes 100, 101 and 102 keep the PendingIntents apart. Intent matching ignores
      // extras, and the clean and app-manager intents differ only in their extras.
      PendingIntent mainPendingIntent = PendingIntent.getActivity(appContext, 100, mainIntent, 201326592);
      PendingIntent appManagerPendingIntent = PendingIntent.getActivity(appContext, 101, appManagerIntent, 201326592);
      PendingIntent cleanPendingIntent = PendingIntent.getActivity(appContext, 102, cleanIntent, 201326592);
      views.setOnClickPendingIntent(R.id.keep_v_main, mainPendingIntent);
      views.setOnClickPendingIntent(R.id.keep_container_clean, cleanPendingIntent);
      views.setOnClickPendingIntent(R.id.keep_container_app_manager, appManagerPendingIntent);
      return views;
   }

   /**
    * The unsynchronized check skips the lock once the instance exists, and the second check inside
    * the lock stops two threads from each building one. Only the first caller's service is used;
    * later calls return the existing instance whatever service they pass.
    */
   public static ToolbarNotificationBuilder getInstance(BatteryToolbarService service) {
      if (instance == null) {
         synchronized (ToolbarNotificationBuilder.class) {
            if (instance == null) {
               instance = new ToolbarNotificationBuilder(service);
            }
         }
      }
      return instance;
   }

   /**
    * Repeats buildRemoteViews' text, image, padding, title, percent and charging-icon rules on
    * existing views, leaving the layout and click handlers as they are. The views must come from a
    * layout that has the same ids.
    */
   public final void updateViews(RemoteViews views, boolean charging, float percent, long chargeTimeMillis, long useTimeMillis, boolean collapsed) {
      Context appContext = this.context;
      int level = BatteryLevelUtils.getLevel(percent);
      String chargeHours = String.format(Locale.US, "%02d", new Object[]{chargeTimeMillis / 3600000L});
      String chargeMinutes = String.format(Locale.US, "%02d", new Object[]{chargeTimeMillis % 3600000L / 60000L});
      String useHours = String.format(Locale.US, "%02d", new Object[]{useTimeMillis / 3600000L});
      String useMinutes = String.format(Locale.US, "%02d", new Object[]{useTimeMillis % 3600000L / 60000L});
      int dimenId;
      if (collapsed) {
         dimenId = R.dimen.keep_notification_battery_percent_collapsed_height;
      } else {
         dimenId = R.dimen.keep_notification_battery_percent_height;
      }

      // Same offset rule as in buildRemoteViews: 50 percent of a 40 px height gives 20 px.
      int paddingTop = (int)(appContext.getResources().getDimension(dimenId) * ((100.0F - percent) / 100.0F));
      if (level == 3) {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_green, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_green, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_green);
      } else if (level == 2) {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_orange, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_orange, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_orange);
      } else {
         String estimateText;
         if (charging) {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_red, new Object[]{chargeHours, chargeMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         } else {
            estimateText = appContext.getString(R.string.keep_desc_estimate_time_red, new Object[]{useHours, useMinutes});
            views.setTextViewText(R.id.keep_tv_estimate_time, Html.fromHtml(estimateText));
         }

         views.setImageViewResource(R.id.keep_iv_battery_percent, R.drawable.keep_img_toolbar_battery_red);
      }

      views.setViewPadding(R.id.keep_iv_battery_percent, 0, paddingTop, 0, 0);
      String title;
      if (charging) {
         title = appContext.getString(R.string.keep_text_tip_charging);
      } else {
         title = appContext.getString(R.string.text_tip_not_charging);
      }

      views.setTextViewText(R.id.keep_tv_estimate_title, title);
      // Same rounding as before, so 99.5 shows as "100%".
      views.setTextViewText(R.id.keep_tv_percent, String.format(Locale.US, "%.0f%%", new Object[]{percent}));
      byte visibility;
      if (charging) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      views.setViewVisibility(R.id.keep_iv_charging, visibility);
   }
}
