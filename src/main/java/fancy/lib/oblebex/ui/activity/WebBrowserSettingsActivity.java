/*
 * Builds the browser settings screen: two toggles, for allowing screenshots and for desktop mode
 * by default, plus rows for the search engine and for clearing cookies. Each row reads its
 * starting value from the "secure_browser" preferences and uses one of two shared listeners, one
 * for the toggles and one for the tappable rows. The nested dialogs confirm clearing cookies and
 * pick a search engine, and they report back through the listeners built from them.
 */
package fancy.lib.oblebex.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.dialog.ThinkDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.browser2.DesktopModeManager;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import ads.AdsProvider;

import app.callback.CloseOrRateClickListener;
import app.callback.CookieOrUnitClickListener;
import app.callback.PushTopicUpdater;
import app.callback.SearchEngineClickListener;
import app.callback.SettingsDialogHandler;

import presenter.Presenter;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;

public class WebBrowserSettingsActivity extends AppBaseActivity<Presenter> implements AdsProvider {
    public static final int RESULT_NONE = 0;
    /**
     * Shared by both toggle rows, ids 1 and 3, so a toggle can be told apart by its row id.
     */
    public final PushTopicUpdater screenshotListener = new PushTopicUpdater(this);
    /**
     * Shared by the tappable rows, ids 2 (search engine) and 4 (clear cookies).
     */
    public final SettingsDialogHandler itemClickListener = new SettingsDialogHandler(this);

    /**
     * Must run after setContentView, because it looks up the tl_main list to attach the adapter.
     * The rows get ids 1 to 4 in display order.
     */
    public final void addSettingItems() {
        ArrayList items = new ArrayList<>();

        String allowScreenShotSetting = getString(R.string.text_browser_allow_screen_shot);
        SharedPreferences screenshotPreferences = getSharedPreferences("secure_browser", 0);
        // Missing preferences, or no saved value, mean screenshots are off.
        boolean allowScreenShot = screenshotPreferences == null ? false : screenshotPreferences.getBoolean("allow_screenshot", false);
        ThinkToggleListItem allowScreenShotItem = new ThinkToggleListItem(this, 1, allowScreenShotSetting,
                allowScreenShot);
        allowScreenShotItem.setToggleButtonClickListener(screenshotListener);

        items.add(allowScreenShotItem);

        String searchEngine = getString(R.string.search_engine);
        TextOperationItemView searchEngineItem = new TextOperationItemView(this, 2, searchEngine);
        SharedPreferences searchEnginePreferences = getSharedPreferences("secure_browser", 0);
        // Shows the saved engine name with the same key and "Google" default that buildSearchUrl
        // uses, so the label matches the engine searches go to.
        searchEngineItem.setValue(searchEnginePreferences != null ? searchEnginePreferences.getString("search_engine", "Google") : "Google");
        searchEngineItem.setThinkItemClickListener(itemClickListener);
        items.add(searchEngineItem);

        String desktopModeByDefaultSetting = getString(R.string.text_browser_desktop_mode_by_default);
        DesktopModeManager.getInstance();
        SharedPreferences desktopModePreferences = getSharedPreferences("secure_browser", 0);
        // Desktop mode by default is off unless saved as true.
        boolean desktopModeByDefault = desktopModePreferences != null ? desktopModePreferences.getBoolean("desktop_mode_by_default", false) : false;
        ThinkToggleListItem desktopModeByDefaultItem = new ThinkToggleListItem(this, 3, desktopModeByDefaultSetting,
                desktopModeByDefault);
        desktopModeByDefaultItem.setToggleButtonClickListener(screenshotListener);
        items.add(desktopModeByDefaultItem);

        String clearCookiesSetting = getString(R.string.clear_cookies);
        // Clear cookies is a plain action row with no stored value to show.
        ThinkItemView clearCookiesItem = new TextOperationItemView(this, 4, clearCookiesSetting);
        clearCookiesItem.setThinkItemClickListener(itemClickListener);
        items.add(clearCookiesItem);

        ThinkItemAdapter settingsAdapter = new ThinkItemAdapter(items);
        TorveTor mainTorveTor = findViewById(R.id.tl_main);
        mainTorveTor.setAdapter(settingsAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_settings);

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_browser_settings);
        configure.setBackClickListener(new CloseOrRateClickListener(this, 0));
        configure.apply();
        // Rows are added only after the title bar is set up on the inflated layout.
        addSettingItems();
    }

    /**
     * Confirms clearing cookies. The clear button goes to CookieOrUnitClickListener, and the final
     * true is passed with it to the builder.
     */
    public static class ClearCookiesDialog extends ThinkDialog.ThinkDialogFragment<WebBrowserSettingsActivity> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.clear_cookies);
            builder.setMessage(R.string.dialog_msg_confirm_clear_cookies);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            builder.setPositiveButton(R.string.clear, new CookieOrUnitClickListener(this, 0), true);
            // The fragment is typed to WebBrowserSettingsActivity, so the cast holds while it is
            // shown by that screen; the clear button is drawn in the app's red.
            int color = ((WebBrowserSettingsActivity) getActivity()).getColor(R.color.main_red);
            builder.useCustomPositiveColor = true;
            builder.positiveButtonColor = color;
            return builder.create();
        }
    }

    public static class SearchEngineDialog extends ThinkDialog.ThinkDialogFragment<WebBrowserSettingsActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The fragment must be created with an arguments bundle, or getArguments() returns
            // null here. A missing key leaves no row checked.
            String currentEngine = getArguments().getString("current_search_engine");
            // The names must stay identical to the cases in buildSearchUrl; a name not listed
            // there would search with the default engine.
            String[] engineList = {"DuckDuckGo", "Google", "Microsoft Bing", "Yahoo", "Yandex"};
            ArrayList<ThinkDialog.SelectItem> dialogItems = new ArrayList<>();
            for (int i = 0; i < engineList.length; i++) {
                String engine = engineList[i];
                ThinkDialog.SelectItem item = new ThinkDialog.SelectItem(engine);
                // An exact, case-sensitive match, so at most one row is checked.
                item.checked = engine.equals(currentEngine);
                dialogItems.add(item);
            }

            ThinkDialog.ThinkDialogBuilder builder = new ThinkDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.search_engine);
            // The listener gets the same array the rows were built from, so a tapped index maps
            // back to its engine name.
            SearchEngineClickListener clickListener = new SearchEngineClickListener(this, engineList);
            builder.selectItems = dialogItems;
            builder.selectItemClickListener = clickListener;
            return builder.create();
        }
    }
}
