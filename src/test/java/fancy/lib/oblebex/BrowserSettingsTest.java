package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.torvetor.TextOperationItemView;
import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Browser settings: the search engine chosen in its dialog is kept, shown on the row, and used by
 * the edit-url screen for searches (an address is still opened as it is).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    private static TextOperationItemView row(View root, int itemId) {
        if (root instanceof TextOperationItemView && root.getId() == itemId) return (TextOperationItemView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextOperationItemView found = row(((ViewGroup) root).getChildAt(i), itemId);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chosenSearchEngineIsKeptShownAndUsed() {
        Context context = RuntimeEnvironment.getApplication();
        WebBrowserSettingsActivity settings = Robolectric.buildActivity(WebBrowserSettingsActivity.class,
                new Intent(context, WebBrowserSettingsActivity.class)).setup().get();
        View list = settings.findViewById(R.id.tl_main);
        TextOperationItemView engine = row(list, 2);
        assertNotNull(engine);
        assertEquals("Google", engine.valueView.getText().toString()); // nothing chosen yet

        engine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("ChooseSearchEngineDialogFragment");
        ListView engines = ((AlertDialog) dialog.getDialog()).getListView();
        assertEquals(5, engines.getAdapter().getCount());
        engines.performItemClick(null, 3, 3); // "Yahoo"
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Yahoo", context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE)
                .getString("search_engine", null));
        assertEquals("Yahoo", row(settings.findViewById(R.id.tl_main), 2).valueView.getText().toString());
        assertTrue(WebBrowserEditUrlActivity.buildSearchUrl(context, "red shoes").contains("yahoo.com"));
        assertEquals("http://example.org", WebBrowserEditUrlActivity.buildSearchUrl(context, " example.org "));
    }
}
