/*
 * Bottom toolbar for the browser with backward, forward, tab-count, exit and bookmark controls,
 * inflated from a layout. Every clickable control shares one ActionClickListener, and only the
 * bookmark button also gets a long-click listener. Callers drive its state through the setters:
 * they enable the navigation buttons, show the tab count, and switch the bookmark icon between an
 * active selector and a disabled icon. It also acts as a dependent of the nested bottom-bar layout
 * behavior.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvelix.common.ui.view.nestedwebview.NestedBottomBarLayoutBehavior;

import app.listener.ActionClickListener;

import app.main.listener.BrowserOrAboutLongClickListener;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;

/**
 * The bottom bar for browser.
 *
 */
public class BrowserBottomBar
    extends FrameLayout implements NestedBottomBarLayoutBehavior.BottomBarDependent {

  /**
   * Tagged logger for debug traces from the enable and bookmark setters.
   */
  public static final Logger logger = new Logger("BrowserBottomBar");

  public ImageButton backwardButton;
  public ImageButton forwardButton;
  public View tabCountView;
  public TextView tabCountText;
  public ImageButton exitButton;

  public ImageButton bookmarkButton;
  /**
   * Mirrors the last value passed to setBookmarkEnabled and is false after construction.
   */
  public boolean bookmarkEnabled = false;

  public Listener listener;

  public BrowserBottomBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    // This one listener object is attached to all five clickable controls below.
    OnClickListener onClickListener = new ActionClickListener(this,
        2);
    OnLongClickListener onLongClickListener = new BrowserOrAboutLongClickListener(this,
        1);

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Without an inflater the bar stays empty and every view field remains null.
    if (inflater == null) {
      return;
    }

    View root = inflater.inflate(R.layout.view_browser_bottom_bar, this);
    backwardButton = root.findViewById(R.id.ib_backward);
    backwardButton.setOnClickListener(onClickListener);
    forwardButton = root.findViewById(R.id.ib_forward);
    forwardButton.setOnClickListener(onClickListener);
    tabCountView = root.findViewById(R.id.v_tab_count);
    tabCountView.setOnClickListener(onClickListener);
    // The count text only displays the number; taps are taken by the surrounding tabCountView.
    tabCountText = root.findViewById(R.id.tv_tab_count);
    exitButton = root.findViewById(R.id.ib_exit);
    exitButton.setOnClickListener(onClickListener);
    bookmarkButton = root.findViewById(R.id.ib_bookmark);
    bookmarkButton.setOnClickListener(onClickListener);
    bookmarkButton.setOnLongClickListener(onLongClickListener);
    // Runs through the setter so the disabled icon shows from the start and the selected state is
    // cleared.
    setBookmarkEnabled(false);
  }

  public void setListener(Listener browserLocationBarListener) {
    listener = browserLocationBarListener;
  }

  /**
   * The count is shown as its decimal string, for example 3 becomes "3", with no cap or
   * formatting.
   */
  public void setTabButtonCount(int tabButtonCount) {
    tabCountText.setText(String.valueOf(tabButtonCount));
  }

  public void setBackwardButtonEnabled(boolean enabled) {
    logger.debug("==> setBackwardButtonEnabled, enabled: " + enabled);
    backwardButton.setEnabled(enabled);
  }

  public void setForwardButtonEnabled(boolean enabled) {
    logger.debug("==> setForwardButtonEnabled, enabled: " + enabled);
    forwardButton.setEnabled(enabled);
  }

  /**
   * Only sets the selected state; setBookmarkEnabled(false) resets it.
   */
  public void setBookmarkAdded(boolean added) {
    logger.debug("==> showBookmarkAdded, added: " + added);
    bookmarkButton.setSelected(added);
  }

  public void setBookmarkEnabled(boolean enabled) {
    logger.debug("==> setBookmarkEnabled, enabled: " + enabled);
    bookmarkEnabled = enabled;
    int backgroundDrawable = enabled
        ? R.drawable.ic_browser_bookmark_selector
        : R.drawable.ic_vector_browser_bookmark_disabled;
    bookmarkButton.setImageResource(backgroundDrawable);
    // A disabled bookmark never stays selected, so selection is cleared each time enabling is
    // turned off. Enabling again does not restore it.
    if (!bookmarkEnabled) {
      bookmarkButton.setSelected(false);
    }
  }

  /**
   * Receives an int action code.
   */
  public interface Listener {
    void onAction(int action);

  }
}
