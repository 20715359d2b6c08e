/*
 * Browser top bar with a URL and title area, home, refresh, pause and menu buttons, a page-load
 * progress bar, and a find-in-page bar. One click listener maps the clicked view to a button code
 * and passes it to the listener, which it casts to LocationBarCallback. A tap on the URL area
 * reports the current page URL to the hosting activity instead. Each edit in the search input runs
 * findAllAsync on the fragment's web view. setInSearchMode shows or hides the find bar, the
 * keyboard and the match highlights. Clicks and searches reach the browser only once a listener is
 * set.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.nestedwebview.NestedTopBarLayoutBehavior;

import fancybattery.clean.security.phonemaster.R;

import oblebex.WebBrowserFragment;
import oblebex.WebBrowserFragment.LocationBarCallback;
import oblebex.WebBrowserFragment.WebBrowserHost;

import app.browser.listeners.LocationBarEditorActionListener;

import util.UrlHelper;

/**
 * The location bar for browser.
 *
 */
public class BrowserLocationBar
        extends FrameLayout implements NestedTopBarLayoutBehavior.TopBarDependent {

    // Clicked button index

    /**
     * Home. Jump to somewhere.
     */
    private final static int initialValue = 0;
    /**
     * Refresh.
     */
    private final static int BUTTON_REFRESH = 1;
    /**
     * Pause.
     */
    private final static int BUTTON_PAUSE = 2;
    /**
     * Menu.
     */
    private final static int BUTTON_MENU = 3;

    /**
     * Previous result of search in page.
     */
    private final static int BUTTON_PREVIOUS_IN_PAGE = 10;
    /**
     * Next result of search in page.
     */
    private final static int BUTTON_NEXT_IN_PAGE = 11;
    /**
     * Close the search dialog in page.
     */
    private final static int BUTTON_CLOSE_SEARCH_IN_PAGE = 12;

    /**
     * The listener field is read at click time, so setting it after construction is enough. Each
     * branch casts it to LocationBarCallback, so any listener set must be of that type.
     */
    private final View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public final void onClick(View v) {
            // With no listener every click is ignored, including the URL-area tap.
            if (listener == null) {
                return;
            }

            // Views are matched by identity against the fields filled in the constructor; a tap on
            // the menu button, for example, sends code 3.
            if (v == homeButton) {
                ((LocationBarCallback) listener).onLocationBarAction(initialValue, v);
            } else if (v == refreshButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_REFRESH, v);
            } else if (v == pauseButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_PAUSE, v);
            } else if (v == menuButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_MENU, v);
            } else if (v == urlContainer) {
                // Hand the current url to the hosting activity, unless it is a blank one
                WebBrowserFragment fragment = ((LocationBarCallback) listener).fragment;
                // getActivity returns null when the fragment is not attached; the instanceof test
                // then fails and nothing is reported.
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof WebBrowserHost) {
                    // A blank URL is reported as null, and any other URL is passed on unchanged.
                    String url = fragment.webView.getUrl();
                    ((WebBrowserHost) activity).onUrlChanged(UrlHelper.isBlankUrl(url) ? null : url);
                }
            } else if (v == previousButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_PREVIOUS_IN_PAGE, v);
            } else if (v == nextButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_NEXT_IN_PAGE, v);
            } else if (v == closeButton) {
                ((LocationBarCallback) listener).onLocationBarAction(BUTTON_CLOSE_SEARCH_IN_PAGE, v);
            } else {
                // Reached only if this listener is attached to a view that is not one of the
                // branches above.
                throw new IllegalStateException("Unexpected button clicked!");
            }
        }
    };

    /**
     * Declared as the empty LocationBarListener interface, but every use in this class casts it to
     * LocationBarCallback.
     */
    public LocationBarListener listener;
    public View urlContainer;
    public ImageButton homeButton;
    public ImageView faviconView;
    public TextView titleView;
    public HorizontalProgressBar progressBar;
    public View refreshButton;
    public View pauseButton;
    public View menuButton;

    /**
     * Cleared on each change of search mode.
     */
    public boolean searchOngoing = false;

    public View searchBar;

    public EditText searchInput;

    public TextView matchIndexText;

    public View previousButton;

    public View nextButton;

    public View closeButton;

    public BrowserLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Built before inflation and attached to the search input once that view exists.
        TextView.OnEditorActionListener lActionListener = new LocationBarEditorActionListener(this);
        TextWatcher lTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so each keystroke starts a new asynchronous find over the
            // whole page with the full current text. Empty text is passed as it is.
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String searchText = searchInput.getText().toString();
                    ((LocationBarCallback) listener).fragment.webView.findAllAsync(searchText);
                }
            }
        };

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater every view field remains null.
        if (inflater == null) {
            return;
        }
        View root = inflater.inflate(R.layout.view_browser_location_bar, this);
        urlContainer = root.findViewById(R.id.rl_url_content);
        homeButton = root.findViewById(R.id.ib_home);
        faviconView = root.findViewById(R.id.iv_fav_icon);
        titleView = root.findViewById(R.id.tv_title);
        refreshButton = root.findViewById(R.id.btn_location_refresh);
        pauseButton = root.findViewById(R.id.btn_location_pause);
        menuButton = root.findViewById(R.id.ib_location_menu);

        urlContainer.setOnClickListener(onClickListener);
        menuButton.setOnClickListener(onClickListener);
        pauseButton.setOnClickListener(onClickListener);
        refreshButton.setOnClickListener(onClickListener);
        homeButton.setOnClickListener(onClickListener);

        progressBar = root.findViewById(R.id.pb_loading);
        // Progress is treated as a percentage; setProgress hides the bar once it reaches 100.
        progressBar.setMax(100);
        // Hidden until setProgress reports a value below 100.
        progressBar.setVisibility(View.GONE);

        searchBar = root.findViewById(R.id.v_search);
        searchInput = searchBar.findViewById(R.id.et_search);
        matchIndexText = searchBar.findViewById(R.id.tv_search_index);
        previousButton = searchBar.findViewById(R.id.btn_previous);
        nextButton = searchBar.findViewById(R.id.btn_next);
        closeButton = searchBar.findViewById(R.id.btn_close);

        searchInput.setOnEditorActionListener(lActionListener);
        searchInput.addTextChangedListener(lTextWatcher);
        previousButton.setOnClickListener(onClickListener);
        nextButton.setOnClickListener(onClickListener);
        closeButton.setOnClickListener(onClickListener);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBrowserLocationBarListener(LocationBarListener browserLocationBarListener) {
        listener = browserLocationBarListener;
    }

    public void setInSearchMode(boolean searchMode) {
        // Returns early when the bar is already in the requested mode. Repeated calls therefore
        // don't reselect the text, post another keyboard request or clear the matches again.
        if ((searchBar.getVisibility() == VISIBLE) == searchMode) {
            return;
        }

        final int searchViewVisibility = searchMode ? VISIBLE : GONE;
        searchBar.setVisibility(searchViewVisibility);
        if (searchMode) {
            // Selecting the previous query lets new typing replace it.
            searchInput.selectAll();
            Runnable showAction = new Runnable() {
                @Override
                public void run() {
                    searchInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm == null || searchInput == null) {
                        return;
                    }
                    imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            };
            // The keyboard request is posted on the input with a 500 ms delay, so it runs on the
            // UI thread after the bar has become visible. Leaving search mode within that time
            // does not cancel it.
            searchInput.postDelayed(showAction, 500);
            // Both navigation buttons start disabled each time search mode opens.
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            searchInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The input's window token tells the input method which window's keyboard to hide.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            matchIndexText.setVisibility(GONE);
        }

        searchOngoing = false;

        // Match highlights are cleared only when leaving search mode, and only if a listener gives
        // access to the web view.
        if (listener != null && !searchMode) {
            ((LocationBarCallback) listener).fragment.webView.clearMatches();
        }
    }

    /**
     * For example, 40 shows the bar at 40 of 100, while 100 or more hides it.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);

        if (progress < 100) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Empty; this bar casts the listener it holds to LocationBarCallback.
     */
    public interface LocationBarListener {

    }
}
