package fancy.lib.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * App diary settings, opened from the diary's title bar: the daily report toggle and its time are
 * kept and schedule (or cancel) the report alarm for CysaRelNotificationReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDiarySettingsTest {

    /**
     * Builds the settings screen from the given intent and runs the main looper's queued tasks, so
     * work the screen posts during setup is done before any check.
     */
    private static CysaRelSettingsActivity open(Intent intent) {
        CysaRelSettingsActivity settings = Robolectric.buildActivity(CysaRelSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void dailyReportToggleAndTimeAreKeptAndScheduleTheReport() throws Exception {
        // The daily report controller keeps the context (and alarm manager) of the test that made it first.
        java.lang.reflect.Field controller = report.DailyReportController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        // Nulling the static field keeps this run from using a controller bound to another test's
        // application and alarm manager.
        controller.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Grants the usage-stats op to this app's uid, so the diary opens as it does when usage
        // access is given.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With exact alarms allowed, the report alarm is recorded by the alarm manager and can be
        // read back below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Mode 0 is private mode; this is the store the daily_report_enabled and daily_report_time
        // keys are read from.
        SharedPreferences prefs = app.getSharedPreferences("app_diary", 0);

        CysaRelActivity diary = Robolectric.buildActivity(CysaRelActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The settings entry is matched by its content description inside the title bar, and the
        // first match is clicked.
        diary.findViewById(io.bidmachine.R.id.title_bar).findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // The same intent is used again below to reopen the screen.
        Intent intent = shadowOf(diary).getNextStartedActivity();
        CysaRelSettingsActivity settings = open(intent);
        ViewGroup list = settings.findViewById(R.id.tl_main);
        ThinkToggleListItem toggle = (ThinkToggleListItem) list.getChildAt(0);
        assertFalse(toggle.getToggleButtonStatus());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Turning the report on keeps the choice and sets the alarm for 20:00.
        toggle.performClick();
        // The default is false, so this passes only if true was stored.
        assertTrue(prefs.getBoolean("daily_report_enabled", false));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(20, hourOf(alarm.getTriggerAtMs()));

        // Choosing 22:00 in the time dialog keeps it, shows it and moves the alarm.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // clickOnItem picks by list position; position 3 must be the 22:00 choice.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22:00", prefs.getString("daily_report_time", null));
        // Still one alarm: choosing a new time replaces the old one rather than adding a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(22, hourOf(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs()));
        assertTrue(texts(settings.findViewById(R.id.tl_main)).contains("22:00"));

        // Reopened, the screen shows the kept values; turning the report off cancels the alarm.
        settings = open(intent);
        list = settings.findViewById(R.id.tl_main);
        toggle = (ThinkToggleListItem) list.getChildAt(0);
        assertTrue(toggle.getToggleButtonStatus());
        assertTrue(texts(list).contains("22:00"));
        toggle.performClick();
        // The default is true, so this passes only if false was stored.
        assertFalse(prefs.getBoolean("daily_report_enabled", true));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void applyingTheTimeDialogUnchangedKeepsTheShownTime() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_diary", 0);
        // commit writes at once, so the value is stored before the screen reads it.
        prefs.edit().putString("daily_report_time", "21:00").commit();
        CysaRelSettingsActivity settings = open(new Intent(RuntimeEnvironment.getApplication(), CysaRelSettingsActivity.class));
        ((ViewGroup) settings.findViewById(R.id.tl_main)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21:00", prefs.getString("daily_report_time", null));
    }

    /**
     * Hour 0–23 of the time in the default time zone.
     */
    private static int hourOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Depth-first collection of the text of every TextView under the view, including subclasses
     * such as buttons; other leaf views add nothing.
     */
    private static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
