/*
 * Lists every entry of LANGUAGE_CODES as a check item whose id is its array index, and sends all
 * item clicks to one shared dispatcher. It preselects the code stored under "language" in the
 * "main" preferences. Index 0 holds null and is selected whenever nothing is stored or the stored
 * code matches no entry.
 */
package fancy.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActionDispatcher;
import app.common.LocaleNames;
import app.core2.Logger;
import app.core3.AppPrefs;
import app.main.listener.FinishOrAppManagerClickListener;
import app.torvetor.CheckItemView;
import app.torvetor.SingleChoiceAdapter;
import app.torvetor.ThinkItemView;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseLanguageActivity extends AppBaseActivity<Presenter> {

    public static final Logger LOG = new Logger("ChooseLanguageActivity");

    /**
     * Array order defines item ids and adapter indexes, so reordering changes what each index
     * means. Entries after the first must stay non-null because the lookup calls equals on them.
     */
    public static final String[] LANGUAGE_CODES = new String[]{
            null, "en", "ar", "de", "es", "fr",
            "hi", "in", "it", "ja", "ko", "pt",
            "nl", "pl", "sv", "no", "da", "fi",
            "cs", "hu", "el", "th", "tr", "vi",
            "ru", "ro", "sr", "sk", "bg", "ms",
            // BURMESE, KAZAKH
            "my", "kk",
            // CHINESE, TAIWAN, HONG_KONG
            "zh", "zh_TW", "zh_HK"
    };

    public final ActionDispatcher languageClickListener = new ActionDispatcher(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.change_language);
        configure.setBackListener(new FinishOrAppManagerClickListener(this, 0));
        configure.apply();

        List<ThinkItemView> languageItemList = new ArrayList<>();
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            String languageName = LocaleNames.getLanguageDisplayName(this, LANGUAGE_CODES[i]);
            // With debug enabled, the code is shown too: "ja" becomes its display name followed by
            // " {ja}". The null entry gets no suffix.
            if (AppPrefs.isDebugEnabled(this) && null != LANGUAGE_CODES[i]) {
                languageName += " {" + LANGUAGE_CODES[i] + "}";
            }
            ThinkItemView languageItem = new CheckItemView(this, i, languageName);
            languageItem.setThinkItemClickListener(languageClickListener);
            languageItemList.add(languageItem);
        }

        TorveTor languageList = findViewById(R.id.tlv_language);
        int selectIndex = 0;
        SharedPreferences pref = getSharedPreferences("main", Context.MODE_PRIVATE);
        String selectedLan = pref == null ? null : pref.getString("language", null);
        if (null != selectedLan) {
            // Starts at 1 to skip the null entry. A stored "zh_TW" gives index 33, while an
            // unknown code leaves index 0.
            for (int i = 1; i < LANGUAGE_CODES.length; i++) {
                if (LANGUAGE_CODES[i].equals(selectedLan)) {
                    selectIndex = i;
                    break;
                }
            }
        }
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(languageItemList);
        // Set before setAdapter so the adapter already carries the stored choice when it is
        // attached.
        adapter.selectedIndex = selectIndex;
        languageList.setAdapter(adapter);
    }
}
