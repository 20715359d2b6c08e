/*
 * Robolectric tests drive the shared UI widgets through a small host activity. HostActivity builds
 * a title bar with one action button and a back handler, plus a list holding a toggle row and an
 * operation row. It records clicks and toggles in public fields that the tests read back. The
 * tests click views, idle the main looper so posted work runs, then assert on those records, on
 * the dialogs shown, and on title bar state such as the overflow popup and search mode. The static
 * positiveClicked flag links AskDialog to the test that shows it and keeps its value for the rest
 * of the run. headerRowInsertedAndRemoved checks adapter notifications with no activity at all.
 */
package com.welvelix.common.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Title bar, settings list with a switch, dialogs and a progress dialog on a host activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUiTest {
    /**
     * Activity under test; its public fields let the tests reach the widgets and count callbacks
     * without looking views up by id.
     */
    public static class HostActivity extends ThinkActivity {
        public TitleBar titleBar;
        public TorveTor list;
        public int buttonClicks;
        /**
         * Each toggle callback appends "id:isOn", so a test can compare the whole sequence as one
         * string, e.g. "[7:true, 7:false]" after two clicks on row 7.
         */
        public final List<String> toggles = new ArrayList<>();
        /**
         * Sum of the ids of clicked rows; one click on the operation row with id 8 makes it 8.
         */
        public int rowClicks;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the views created next are built against a
            // Material light theme without an action bar.
            setTheme(android.R.style.Theme_Material_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBar(this);
            root.addView(titleBar);
            list = new TorveTor(this);
            root.addView(list);
            setContentView(root);
            List<TitleBar.ButtonItem> items = new ArrayList<>();
            // The button's listener only counts taps; titleBarListAndDialog expects exactly one
            // after one performClick.
            items.add(new TitleBar.ButtonItem(new TitleBar.IconData(fancybattery.clean.security.phonemaster.R.drawable.th_ic_vector_more), new TitleBar.TextData("Do"), (TitleBar.ButtonClickListener) new TitleBar.h_2() {
                @Override
                public void c(View view) {
                    buttonClicks++;
                }
            }));
            TitleBar.Configure configure = titleBar.getConfigure();
            configure.setTitle("Hello");
            // The button list is assigned straight to the title bar's field through the configure
            // object and shows up only once apply() runs.
            configure.titleBar.buttonItems = items;
            // Back finishes the activity, which is why the first test ends by checking
            // isFinishing.
            configure.setBackClickListener(v -> finish());
            configure.apply();

            List<ThinkItemView> rows = new ArrayList<>();
            // Row id 7, starting off, so the first click reports "7:true" and the second
            // "7:false".
            ThinkToggleListItem toggle = new ThinkToggleListItem(this, 7, "Toggle me", false);
            toggle.setToggleButtonClickListener(new ThinkToggleListItem.ToggleItemListener() {
                @Override
                public void onToggled(int id, boolean isOn) {
                    toggles.add(id + ":" + isOn);
                }
            });
            rows.add(toggle);
            TextOperationItemView op = new TextOperationItemView(this, 8, "Operation");
            op.setValue("v1");
            // The listener adds the row's id, which is how rowClicks reaches 8 after one click.
            op.setThinkItemClickListener((v, position, id) -> rowClicks += id);
            rows.add(op);
            // Rows keep their order in the adapter, so list child 0 is the toggle and child 1 the
            // operation row.
            list.setAdapter(new ThinkItemAdapter(rows));
        }
    }

    /**
     * Static so the lambda inside AskDialog can set it without a reference to the test instance.
     */
    public static boolean positiveClicked;

    /**
     * The dialog is built in onCreateDialog, so it exists only once the fragment is shown; the
     * test then fetches it with ShadowDialog.getLatestDialog.
     */
    public static class AskDialog extends ThDialog.ThinkDialogFragment<HostActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle("Title X");
            builder.setMessage("Message Y");
            builder.setPositiveButton(android.R.string.ok, (d, w) -> positiveClicked = true, true);
            builder.setNegativeButton(android.R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given string, or null if no view in the tree matches.
     */
    private static TextView findText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void titleBarListAndDialog() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // built and applied the title bar configuration.
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        TextView title = a.titleBar.findViewById(fancybattery.clean.security.phonemaster.R.id.th_tv_title);
        assertEquals("Hello", title.getText().toString());
        // the button
        View buttons = ((ViewGroup) title.getParent()).getChildAt(2);
        ((ViewGroup) buttons).getChildAt(0).performClick();
        assertEquals(1, a.buttonClicks);
        // toggles
        a.list.getChildAt(0).performClick();
        // Runs the tasks posted to the main looper, so any deferred toggle work is done before the
        // list is checked.
        shadowOf(Looper.getMainLooper());
        assertEquals("[7:true]", a.toggles.toString());
        a.list.getChildAt(0).performClick();
        assertEquals("[7:true, 7:false]", a.toggles.toString());
        a.list.getChildAt(1).performClick();
        assertEquals(8, a.rowClicks);
        assertNotNull(findText(a.list, "v1"));
        // dialog
        new AskDialog().showSafely(a, "ask");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog);
        assertTrue(d.isShowing());
        assertNotNull(findText(d.getWindow().getDecorView(), "Message Y"));
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(positiveClicked);
        assertFalse(d.isShowing());
        // progress dialog
        ProgressDialogFragment.Parameter p = new ProgressDialogFragment.Parameter();
        p.message = "Working";
        p.total = 10;
        p.indeterminate = false;
        ProgressDialogFragment pd = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putParcelable("parameter", p);
        pd.setArguments(b);
        pd.showSafely(a, "progress");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        pd.updateProgress(3);
        assertEquals(3, pd.progressBar.getProgress());
        assertEquals("Working", pd.messageTextView.getText().toString());
        // Dismissal uses the same tag that showSafely was given.
        a.dismissProgressDialog("progress");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // back
        a.titleBar.findViewById(fancybattery.clean.security.phonemaster.R.id.th_btn_title_back).performClick();
        assertTrue(a.isFinishing());
    }


    /** More buttons than fit go to the overflow menu; the search mode passes typed text on. */
    @Test
    public void titleBarOverflowAndSearch() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        final List<String> clicked = new ArrayList<>();
        List<TitleBar.ButtonItem> items = new ArrayList<>();
        // Four buttons, b0 to b3, each adding its own name when tapped, so the list shows which
        // one fired.
        for (int i = 0; i < 4; i++) {
            final String name = "b" + i;
            items.add(new TitleBar.ButtonItem(new TitleBar.IconData(fancybattery.clean.security.phonemaster.R.drawable.th_ic_vector_more),
                    new TitleBar.TextData(name), v -> clicked.add(name)));
        }
        final List<String> typed = new ArrayList<>();
        final List<TitleBar.TitleMode> modes = new ArrayList<>();
        TitleBar.Configure configure = a.titleBar.getConfigure();
        configure.titleBar.buttonItems = items;
        // searchTextListener receives every change to the search text, while searchListener
        // receives the query only when the search key is pressed.
        configure.titleBar.searchTextListener = new TitleBar.SearchTextListener() {
            @Override
            public void onSearchTextChanged(String text) {
                typed.add(text);
            }
        };
        final List<String> searched = new ArrayList<>();
        configure.titleBar.searchListener = new TitleBar.OnTitleTextChangedListener() {
            @Override
            public void onSearchTextChanged(String text) {
                searched.add(text);
            }
        };
        // Every mode change is recorded, so entering search mode once yields "[Search]".
        configure.titleBar.titleModeChangeListener = modes::add;
        // Two slots are expected to hold one direct button and the more button, so the later
        // buttons, including b3, land in the overflow popup.
        configure.setVisibleButtonCount(2);
        configure.apply();
        // one direct button and the more button
        View more = a.titleBar.findViewById(fancybattery.clean.security.phonemaster.R.id.th_btn_title_more);
        assertNotNull(more);
        more.performClick();
        assertNotNull(a.titleBar.menuPopup);
        assertTrue(a.titleBar.menuPopup.isShowing());
        android.widget.PopupWindow menu = a.titleBar.menuPopup;
        View row = findText(menu.getContentView(), "b3");
        assertNotNull(row);
        ((View) row.getParent()).performClick();
        assertEquals("[b3]", clicked.toString());
        // the tapped item closes the menu
        assertFalse(menu.isShowing());
        // After the tap, menuPopup is expected to be cleared as well as hidden.
        assertNull(a.titleBar.menuPopup);
        // search mode
        a.titleBar.setTitleMode(TitleBar.TitleMode.Search);
        assertEquals(TitleBar.TitleMode.Search, a.titleBar.getTitleMode());
        assertEquals("[Search]", modes.toString());
        TextView search = a.titleBar.findViewById(fancybattery.clean.security.phonemaster.R.id.th_et_search);
        search.setText("wifi");
        // The listener may already have been called, so only the latest text is compared.
        assertEquals("wifi", typed.get(typed.size() - 1));
        // the search key hands the query to the search listener
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[wifi]", searched.toString());
        // In search mode, back returns the title bar to View mode, and the activity keeps running.
        a.titleBar.findViewById(fancybattery.clean.security.phonemaster.R.id.th_btn_title_back).performClick();
        assertEquals(TitleBar.TitleMode.View, a.titleBar.getTitleMode());
        assertFalse(a.isFinishing());
    }

    /** A section list's header row: adding it inserts row 0, clearing it removes that row. */
    @Test
    public void headerRowInsertedAndRemoved() {
        // The adapter stands alone with no RecyclerView attached, and a registered observer still
        // receives its notifications.
        app.photo.AlvaVelAdapter adapter = new app.photo.AlvaVelAdapter();
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Each event records the start position and the item count after the change, e.g.
                // "inserted 0 -> 1".
                events.add("changed " + positionStart + " -> " + adapter.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + " -> " + adapter.getItemCount());
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + " -> " + adapter.getItemCount());
            }
        });
        // The first header inserts row 0, the second replaces it as a change, and the first null
        // removes it. The second null must emit nothing, since only three events are expected.
        adapter.setHeader(new app.photo.AlvaVelAdapter.ScanState());
        adapter.setHeader(new app.photo.AlvaVelAdapter.ScanState());
        adapter.setHeader(null);
        adapter.setHeader(null);
        assertEquals("[inserted 0 -> 1, changed 0 -> 1, removed 0 -> 0]", events.toString());
    }

    /** A toggle whose listener says no stays as it is. */
    @Test
    public void toggleVeto() {
        // The activity serves only as the context for a detached toggle item.
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        ThinkToggleListItem item = new ThinkToggleListItem(a, 3, "No", false);
        final List<String> calls = new ArrayList<>();
        item.setToggleButtonClickListener(new ThinkToggleListItem.ToggleItemListener() {
            @Override
            public boolean canToggle(int id, boolean isOn) {
                calls.add("ask:" + isOn);
                return false;
            }

            @Override
            public void onToggled(int id, boolean isOn) {
                calls.add("toggled");
            }
        });
        item.performClick();
        assertEquals("[ask:false]", calls.toString());
        assertFalse(item.getToggleButtonStatus());
        // Setting the status directly skips the listener, so calls still holds only the single ask
        // entry.
        item.setToggleButtonStatus(true);
        assertTrue(item.getToggleButtonStatus());
        assertEquals(1, calls.size());
    }

    /**
     * Idles the main looper; it shares its name with Robolectric's shadowOf but returns nothing.
     */
    private static void shadowOf(Looper l) {
        org.robolectric.Shadows.shadowOf(l).idle();
    }
}
