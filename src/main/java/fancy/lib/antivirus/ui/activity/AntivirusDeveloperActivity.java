/*
 * Debug screen for the virus scan module with two toggles and a Clean DB action. Toggles 2 and 3
 * read and write booleans in the virus_scan preferences. After each change, the toggle listener
 * writes the new value and rebuilds the whole list from the stored preferences. Clicks on the
 * Clean DB item, id 1, go to itemClickListener.
 */
package fancy.lib.antivirus.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.briribex.CloseClickListener;
import app.briribex.MultiActionCallback;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.a_2;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import java.util.ArrayList;

/**
 * For developer to debug corresponding module states.
 */
public class AntivirusDeveloperActivity extends AppBaseActivity<Presenter> {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Item 2 maps to should_show_procedure_toast and item 3 to should_toast_server_corrupted; any
     * other item id is ignored.
     */
    public final a_2.c_2 toggleListener = new a_2.c_2() {

        @Override
        public final boolean b(int itemId, boolean isOn) {
            return true;
        }

        @Override
        public final void d(int itemId, boolean isOn) {

            if (itemId == 2) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
                // A null preferences object yields a null editor, and the write is skipped rather
                // than throwing.
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("should_show_procedure_toast", isOn);
                    editor.apply();
                }
                // Rebuilds the list from storage, so the toggle shows the stored value; if the
                // write was skipped, it shows the old one.
                populateList();
            } else if (itemId == 3) {
                SharedPreferences sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("should_toast_server_corrupted", isOn);
                    editor.apply();
                }
                populateList();
            }
        }
    };

    public final MultiActionCallback itemClickListener = new MultiActionCallback(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.e("Antivirus");
        configure.f(new CloseClickListener(this, 0));
        configure.a();
        populateList();
    }

    /**
     * Builds a fresh adapter on each call, in display order: toggle 2, the Clean DB item 1, then
     * toggle 3. Missing preferences read as false.
     */
    public final void populateList() {

        ArrayList itemViewList = new ArrayList<>();

        a_2 toggleListItem;
        SharedPreferences sharedPreferences;

        sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
        toggleListItem = new a_2(this, 2, "Show Scan Procedure Toast",
                sharedPreferences == null ? false : sharedPreferences.getBoolean("should_show_procedure_toast", false));
        toggleListItem.setToggleButtonClickListener(this.toggleListener);
        itemViewList.add(toggleListItem);

        TextOperationItemView cleanDBItem = new TextOperationItemView(this, 1, "Clean DB");
        // The Clean DB item's clicks go to the shared callback built with this activity.
        cleanDBItem.setThinkItemClickListener(this.itemClickListener);
        itemViewList.add(cleanDBItem);

        sharedPreferences = getSharedPreferences("virus_scan", MODE_PRIVATE);
        toggleListItem = new a_2(this, 3, "Toast when server corrupted",
                sharedPreferences != null ? sharedPreferences.getBoolean("should_toast_server_corrupted", false) : false);
        toggleListItem.setToggleButtonClickListener(this.toggleListener);
        itemViewList.add(toggleListItem);

        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(itemViewList));
    }
}
