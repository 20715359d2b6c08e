/*
 * Opens the settings activity with the same explicit intent the drawer uses and checks its rows
 * against shared preferences. row finds a row among the adapter's items by id and value reads the
 * text it shows, so each test compares what is stored with what is shown. After a click it checks
 * the stored and shown values again, or the next started activity. The language tests change
 * static locale state in LocaleUtils and the JVM default locale, and restoreLocale resets both
 * after every test.
 */
package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.common.LocaleNames;
import app.servicestarter.LocaleUtils;
import app.torvetor.ThinkItemView;
import fancy.battery.MainApplication;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.ChooseLanguageActivity;
import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.main.ui.activity.SettingsActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

/** Settings: each row shows its stored value, a change is kept, and the rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes it, so restoreLocale can
     * put it back.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // These statics outlive the activity; left set, a picked language would carry into later
        // tests in the same run.
        LocaleUtils.overrideLocale = null;
        LocaleUtils.fallbackLocale = null;
        Locale.setDefault(defaultLocale);
    }

    /**
     * Searches the adapter's item list, not the view tree, and fails the test with the missing id
     * instead of returning null.
     */
    private static ThinkItemView row(SettingsActivity settings, int id) {
        for (Object item : (List<?>) settings.itemAdapter.items) {
            if (((ThinkItemView) item).getId() == id) {
                return (ThinkItemView) item;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static String value(ThinkItemView row) {
        // Only rows that are TextOperationItemView have a value text; any other row type fails
        // here with a ClassCastException.
        return ((app.torvetor.TextOperationItemView) row).valueView.getText().toString();
    }

    private static SettingsActivity openSettings(Context context) {
        // As the main screen's drawer sends it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup().get();
        // Idles so work posted during start-up has run before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void temperatureUnitShowsItsStoredValueAndAChangeIsKept() {
        SharedPreferences main = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        main.edit().putInt("temperature_unit", 1).apply();
        SettingsActivity settings = openSettings(context);
        // Row 101 is the temperature unit; a stored 1 shows as ℃.
        assertEquals("℃", value(row(settings, 101)));

        row(settings, 101).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the unit row asks for a unit", dialog);
        ListView units = ((AlertDialog) dialog).getListView();
        // The dialog offers exactly two units; clicking position 1 stores 2, and the row text
        // becomes ℉.
        assertEquals(2, units.getAdapter().getCount());
        units.performItemClick(units.getChildAt(1), 1, units.getAdapter().getItemId(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, main.getInt("temperature_unit", 0));
        assertEquals("℉", value(row(settings, 101)));
        // A new settings screen reads the kept unit back.
        assertEquals("℉", value(row(openSettings(context), 101)));
    }

    @Test
    public void choosingALanguageStoresItAndSettingsShowsIt() {
        SettingsActivity settings = openSettings(context);
        // Cleared so the intent read next is the one from the row click.
        shadowOf(settings).clearNextStartedActivities();
        row(settings, 102).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), choose.getComponent().getClassName());

        // The chooser is built from the intent settings sent, so it gets whatever extras that
        // intent carried.
        ChooseLanguageActivity chooser = Robolectric.buildActivity(ChooseLanguageActivity.class, choose).setup().get();
        // The rows follow LANGUAGE_CODES: index 3 is German.
        ThinkItemView german = findRow(chooser.findViewById(R.id.tlv_language), 3);
        assertNotNull(german);
        german.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", context.getSharedPreferences("main", Context.MODE_PRIVATE).getString("language", null));
        assertTrue(chooser.isFinishing());
        // The app's texts follow the picked language, and settings shows it.
        assertEquals("de", LocaleUtils.getLocale().getLanguage());
        // The change reaches the application's resources, not just the stored string and
        // LocaleUtils.
        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingsActivity again = openSettings(context);
        // The expected text comes from LocaleNames for the new screen's context, so the test does
        // not hard-code how the name is spelled.
        assertEquals(LocaleNames.getLanguageDisplayName(again, "de"), value(row(again, 102)));
    }

    @Test
    @Config(qualifiers = "night")
    public void aLanguageStoredAtStartKeepsTheDarkModeOfTheDevice() {
        // commit writes synchronously, so the value is stored before the application reads it
        // while attaching.
        context.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putString("language", "de").commit();
        // The app starts on its base context with the picked language.
        new MainApplication().attachBaseContext(((Application) context).getBaseContext());
        // The night qualifier makes the device dark. Masking uiMode with UI_MODE_NIGHT_MASK
        // compares only the night bits, which shows the locale change kept them.
        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity settings = openSettings(context);
        // Each pair is a row id and the activity class its click must start; the id is unboxed
        // from Object when passed to row.
        Object[][] rows = {{103, PrivacyPolicyActivity.class}, {104, AboutActivity.class}};
        for (Object[] r : rows) {
            shadowOf(settings).clearNextStartedActivities();
            row(settings, (Integer) r[0]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
        }
        // The rows of the advanced list: notification, antivirus and browser settings.
        Object[][] advanced = {{4, NotificationSettingActivity.class},
                {5, fancy.lib.antivirus.ui.activity.AntivirusSettingsActivity.class},
                {6, fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity.class}};
        // These rows are not among itemAdapter's items, so they are looked up in the tl_advanced
        // view tree instead.
        for (Object[] r : advanced) {
            shadowOf(settings).clearNextStartedActivities();
            findRow(settings.findViewById(R.id.tl_advanced), (Integer) r[0]).performClick();
            assertEquals(((Class<?>) r[1]).getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Depth-first search of the view tree for a ThinkItemView with this id. Returns null when none
     * matches, so a missing row shows up as a NullPointerException at the click.
     */
    static ThinkItemView findRow(View root, int id) {
        if (root instanceof ThinkItemView && root.getId() == id) {
            return (ThinkItemView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ThinkItemView found = findRow(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
