/*
 * Runs the full-screen address editor: a URL field above a list of history entries and an optional
 * clipboard link. Edits, fills, deletions and clicks in the list go to the bound presenter, which
 * answers through showShareLink and showShareTargets to refresh the adapter, or onShareCancelled
 * to return RESULT_OK and close. Opening and closing both run without a transition animation.
 * buildSearchUrl turns typed text into either a URL or a search query for the engine saved in the
 * "secure_browser" preferences.
 */
package fancy.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.HistoryAdapter;

import app.presenter.binding.PresenterBindingAnnotation;

import browsermodel.HistoryEntry;

import com.applovin.impl.ta_2;
import ads.AdsProvider;

import zenvetec.HistoryView;
import zenvetec.ShareView;

import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

import app.callback.ClearUrlClickListener;
import app.callback.UrlEditorActionListener;

import util.UrlHelper;

@PresenterBindingAnnotation(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends WebBrowserBaseActivity<HistoryView> implements ShareView, AdsProvider {

    /**
     * Passing 0 as an animation resource to overridePendingTransition means no animation.
     */
    public static final int NO_ANIM = 0;
    public final UrlEditorActionListener actionListener = new UrlEditorActionListener(this);
    /**
     * Only afterTextChanged does anything: after every edit, including setText calls from code,
     * the field's whole text goes to the presenter's onHistoryItemRemoved.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            presenter.getPresenter().onHistoryItemRemoved(urlEditText.getText().toString());
        }
    };
    public EditText urlEditText;
    public HistoryAdapter historyAdapter;
    /**
     * Created with the activity and handed to HistoryAdapter in onCreate.
     */
    public final EditUrlListener adapterListener = new EditUrlListener();

    /**
     * Actions on the history list: fill the field with a url, delete the clipboard entry or a
     * history entry, or open a url.
     */
    public class EditUrlListener implements HistoryAdapter.HistoryActionListener {
        public void onFillUrl(String url) {
            // Setting the text also fires the text watcher, so the presenter sees the filled URL.
            urlEditText.setText(url);
            // The caret goes to the end of the filled URL; the null check is there because a null
            // url has no length to read.
            if (url != null) {
                urlEditText.setSelection(url.length());
            }
        }

        public void onDeleteClipboardUrl() {
            presenter.getPresenter().onHistoryCleared();
        }

        public void onDeleteHistoryEntry(long historyId) {
            // The presenter gets both the entry id and the text in the field at that moment.
            presenter.getPresenter().onHistoryItemAdded(historyId, urlEditText.getText().toString());
        }

        public void onClickHistoryEntry(String url) {
            presenter.getPresenter().onHistoryItemClicked(url);
        }
    }

    @Override
    public final void showShareLink(String s) {
        HistoryAdapter adapter = historyAdapter;
        // The adapter is notified only when the link actually changes, so an unchanged link does
        // not redraw the list. Before onCreate has built the adapter, the call is ignored.
        if (adapter != null && !Objects.equals(adapter.clipboardUrl, s)) {
            adapter.clipboardUrl = s;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showShareTargets(List<HistoryEntry> targetList) {
        HistoryAdapter adapter = historyAdapter;
        if (adapter != null) {
            // The new list replaces the old one outright, followed by a full redraw.
            adapter.items = targetList;
            adapter.notifyDataSetChanged();
        }
    }

    /** A url was opened: the browser shows it. */
    @Override
    public final void onShareCancelled() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish() so the closing transition is also replaced by no animation.
        overridePendingTransition(NO_ANIM, NO_ANIM);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The open transition is overridden before anything else, so the screen appears without
        // animation.
        overridePendingTransition(NO_ANIM, NO_ANIM);
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity during super.onCreate; the layout
        // is then skipped, and no view is built.
        if (this.isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_web_browser_edit_url);
        urlEditText = findViewById(R.id.et_url);
        urlEditText.setOnEditorActionListener(actionListener);
        urlEditText.addTextChangedListener(textWatcher);

        findViewById(R.id.ib_clear).setOnClickListener(new ClearUrlClickListener(this, 0));

        RecyclerView historyRecyclerView = findViewById(R.id.rv_history);
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(adapterListener);
        historyRecyclerView.setAdapter(historyAdapter);

        String bundleUrl = getIntent().getStringExtra("url");
        urlEditText.setText(bundleUrl);
        urlEditText.requestFocus();
        // The extra "url" pre-fills the field, and select-all means the first keystroke replaces
        // it.
        urlEditText.selectAll();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The ta_2 runnable is posted to the field's message queue rather than run now, so it runs
        // after onStart returns.
        urlEditText.post(new ta_2(this, 1));
    }

    @Override
    public final void onDestroy() {
        HistoryAdapter adapter = historyAdapter;
        if (adapter != null) {
            // Clearing the clipboard link and the item list before super.onDestroy leaves the
            // adapter holding no data from this screen.
            if (!Objects.equals(adapter.clipboardUrl, null)) {
                adapter.clipboardUrl = null;
                adapter.notifyDataSetChanged();
            }
            HistoryAdapter currentAdapter = historyAdapter;
            currentAdapter.items = null;
            currentAdapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    public static String buildSearchUrl(Context context, String url) {
        if (url != null) {
            url = url.trim();
        }
        if (UrlHelper.isValidUrl(url)) {
            if (!url.contains("://")) {
                return "http://" + url;
            }
            return url;
        }
        // Missing preferences, or no saved "search_engine" key, both fall back to "Google".
        SharedPreferences preferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        String searchEngine = "Google";
        if (preferences != null) {
            searchEngine = preferences.getString("search_engine", "Google");
        }
        // The names match the choices offered by the settings screen's engine dialog; any other
        // saved name falls to the default branch, the Google query URL.
        String urlString = switch (searchEngine) {
            case "DuckDuckGo" -> "https://duckduckgo.com/?q=";
            case "Microsoft Bing" -> "https://www.bing.com/search?q=";
            case "Yahoo" -> "https://search.yahoo.com/search?p=";
            case "Yandex" -> "https://yandex.com/search/?text=";
            default -> "https://www.google.com/search?q=";
        };
        try {
            // Yahoo takes its query in the p parameter and Yandex in text; the rest use q. A null
            // url adds an empty query.
            return urlString + (url != null ? URLEncoder.encode(url, "UTF-8") : "");
        } catch (UnsupportedEncodingException exception) {
            // UTF-8 is a charset every Java platform must support, so this branch returns null
            // only in theory.
            return null;
        }
    }
}
