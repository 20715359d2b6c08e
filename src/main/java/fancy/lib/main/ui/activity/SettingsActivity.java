/*
 * Builds the settings screen from two lists. The advanced list has three text items (ids 4, 5, 6);
 * the general list has temperature unit, language, privacy policy and about (ids 101 to 104).
 * Every item's click goes to the single SettingsItemClickListener. setupGeneralItems rebuilds the
 * general list and replaces itemAdapter, and onStart searches that adapter for id 102 to refresh
 * the language name. TemperatureUnitDialog offers the two units as a list dialog whose clicks go
 * to CookieOrUnitClickListener.
 */
package fancy.lib.main.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.main.listener.SettingsItemClickListener;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.CloseOrRateClickListener;
import app.callback.CookieOrUnitClickListener;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.presenter.SettingsPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.core3.AppPrefs;

import app.common.LocaleNames;

import ads3.PresenterView;

import app.presenter.binding.PresenterBindingAnnotation;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(SettingsPresenter.class)
public class SettingsActivity extends AppBaseActivity<SettingsPresenter> implements PresenterView {

    /**
     * Mode passed to getSharedPreferences; 0 is Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * One listener serves all seven items; their ids (4 to 6, 101 to 104) are all distinct across
     * both lists.
     */
    public final SettingsItemClickListener itemClickListener = new SettingsItemClickListener(this);
    /**
     * Adapter of the general list. Each setupGeneralItems call replaces it, and onStart reads it.
     */
    public ThinkItemAdapter itemAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(io.bidmachine.R.string.settings);
        configure.setOnBackClickListener(new CloseOrRateClickListener(this, 1));
        configure.apply();

        List<ThinkItemView> items = new ArrayList<>();
        String text = getString(R.string.title_notification_setting);
        ThinkItemView itemView = new TextOperationItemView(this, 4, text);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);
        text = getString(R.string.title_antivirus_settings);
        itemView = new TextOperationItemView(this, 5, text);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);
        text = getString(R.string.title_browser_settings);
        itemView = new TextOperationItemView(this, 6, text);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);
        ThinkItemAdapter advancedAdapter = new ThinkItemAdapter(items);
        TorveTor torveTor = findViewById(R.id.tl_advanced);
        torveTor.setAdapter(advancedAdapter);
        // Must run in onCreate because onStart, which follows, reads itemAdapter.
        setupGeneralItems();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refresh the language item's value
        List<ThinkItemView> itemList = itemAdapter.items;
        ThinkItemView itemView = null;
        // Linear search for item 102, which setupGeneralItems always adds as a
        // TextOperationItemView, matching the cast below.
        for (Object obj : itemList) {
            ThinkItemView thinkItemView = (ThinkItemView) obj;
            if (thinkItemView.getId() == 102) {
                itemView = thinkItemView;
                break;
            }
        }
        ((TextOperationItemView) itemView).setValue(getCurrentLanguageName());
    }

    /**
     * Builds a new adapter on each call, so the temperature unit and language are re-read every
     * time.
     */
    public final void setupGeneralItems() {
        List<ThinkItemView> items = new ArrayList<>();
        String temperatureUnitName = getString(R.string.item_text_temperature_unit);
        int temperatureUnit = AppPrefs.getTemperatureUnit(this);
        TextOperationItemView itemView = new TextOperationItemView(this, 101, temperatureUnitName);
        // A stored unit of 1 shows Celsius; any other value shows Fahrenheit.
        itemView.setValue(temperatureUnit == 1 ? "℃" : "℉");
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);

        String languageName = getString(R.string.change_language);
        String currentLanguageName = getCurrentLanguageName();
        itemView = new TextOperationItemView(this, 102, languageName);
        itemView.setValue(currentLanguageName);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);

        String privacyPolicyText = getString(R.string.privacy_policy);
        itemView = new TextOperationItemView(this, 103, privacyPolicyText);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);

        String aboutText = getString(R.string.about);
        itemView = new TextOperationItemView(this, 104, aboutText);
        itemView.setThinkItemClickListener(itemClickListener);
        items.add(itemView);

        itemAdapter = new ThinkItemAdapter(items);
        TorveTor torveTor = findViewById(R.id.tl_general);
        torveTor.setAdapter(itemAdapter);
    }

    /** Shows the stored values again (after the temperature unit was changed). */
    public final void updateSettingItems() {
        setupGeneralItems();
    }

    /**
     * Compares the stored "language" preference with LANGUAGE_CODES starting at index 1, so entry
     * 0 is never matched. For example, a stored value equal to LANGUAGE_CODES[3] returns that
     * code's display name. When nothing is stored or nothing matches, LocaleNames is asked with a
     * null code.
     */
    public final String getCurrentLanguageName() {
        SharedPreferences sp = getSharedPreferences("main", DEFAULT_INT);
        String language = sp == null ? null : sp.getString("language", null);
        for (int i = 1; i < ChooseLanguageActivity.LANGUAGE_CODES.length; i++) {
            if (ChooseLanguageActivity.LANGUAGE_CODES[i].equals(language)) {
                return LocaleNames.getLanguageDisplayName(this, ChooseLanguageActivity.LANGUAGE_CODES[i]);
            }
        }
        return LocaleNames.getLanguageDisplayName(this, null);
    }


    /**
     * List dialog with Celsius in first position and Fahrenheit in second. Clicks go to
     * CookieOrUnitClickListener, which is given this fragment.
     */
    public static class TemperatureUnitDialog extends ThDialog.ThinkDialogFragment<SettingsActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            List<ThinkDialog.ListItem> items = new ArrayList<>();
            ThinkDialog.ListItem listItem = new ThinkDialog.ListItem("℃");
            items.add(listItem);
            listItem = new ThinkDialog.ListItem("℉");
            items.add(listItem);
            // Built on getActivity(), so the dialog can only be created while the fragment is
            // attached.
            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.item_text_temperature_unit);
            builder.listItems = items;
            builder.onItemClickListener = new CookieOrUnitClickListener(this, 1);
            return builder.create();
        }
    }
}
