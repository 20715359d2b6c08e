package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core2.Logger;
import app.ui.widget.SearchEditorActionListener;
import app.ui.widget.TitleBarMenuPopup;
import app.ui.widget.TitleLongClickListener;
import app.util.graphics.InsetsRect;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's title bar: a back button (or a left button), the title (or a custom title view, or a
 * search box in search mode) and the right-hand buttons; buttons beyond the visible count go to an
 * overflow popup. Callers fill it through getConfigure() and apply().
 *
 * The callers were written against several names for the same members (obfuscated and readable),
 * so the nested types below come in alias families: one base type holding the members, and the
 * other names extending it.
 */
public class TitleBar extends FrameLayout {
    public static final Logger LOGGER = new Logger("TitleBar");
    public static final Logger LOG = LOGGER;

    // ---------------------------------------------------------------- modes

    public enum TitleMode implements Mode, k_2 {
        View, Edit, Search
    }

    /** Same constants as TitleMode under another name. */
    public interface Mode {
        TitleMode View = TitleMode.View;
        TitleMode Edit = TitleMode.Edit;
        TitleMode Search = TitleMode.Search;
    }

    /** Same constants as TitleMode under another name. */
    public interface k_2 {
        TitleMode View = TitleMode.View;
        TitleMode Edit = TitleMode.Edit;
        TitleMode Search = TitleMode.Search;
    }

    // ---------------------------------------------------------------- listeners

    /** Click on a title bar button. Implementers override either onClick or onButtonClick. */
    public interface ButtonClickListener {
        /**
         * The two defaults call each other, so an implementer must override at least one.
         * Otherwise a click recurses until StackOverflowError.
         */
        default void onClick(View view) {
            onButtonClick(view);
        }

        default void onButtonClick(View view) {
            onClick(view);
        }
    }

    public interface OnButtonClickListener extends ButtonClickListener {
    }

    public interface OnClickListener extends ButtonClickListener {
    }

    public interface MenuItemClickListener extends ButtonClickListener {
    }

    public interface h_2 extends ButtonClickListener {
        void c(View view);

        @Override
        default void onClick(View view) {
            c(view);
        }
    }

    public interface TitleButtonClickListener extends ButtonClickListener {
        void onTitleButtonClick(View view);

        @Override
        default void onClick(View view) {
            onTitleButtonClick(view);
        }
    }

    public interface TitleClickListener extends ButtonClickListener {
        void onTitleBarClick(View view);

        @Override
        default void onClick(View view) {
            onTitleBarClick(view);
        }
    }

    /** Shows the overflow menu anchored on the more button. */
    public interface MenuItemHandler {
        void showMenu(View view);
    }

    /** Search text changes. Implementers override either method. */
    public interface OnTitleTextChangedListener {
        /**
         * These defaults also call each other, so at least one must be overridden.
         */
        default void onTitleTextChanged(String text) {
            onSearchTextChanged(text);
        }

        default void onSearchTextChanged(String text) {
            onTitleTextChanged(text);
        }
    }

    public interface SearchTextListener extends OnTitleTextChangedListener {
    }

    public interface TitleModeChangeListener {
        void onTitleModeChanged(TitleMode mode);
    }

    public interface OnTitleModeChangeListener extends TitleModeChangeListener {
    }

    public interface TitleModeListener extends TitleModeChangeListener {
    }

    public interface d_2 {
        void a(k_2 mode);
    }

    // ---------------------------------------------------------------- icon and text

    public static class Icon {
        public int resId;
        public Drawable drawable;

        public Icon() {
        }

        public Icon(int resId) {
            this.resId = resId;
        }

        public Icon(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * A drawable wins over resId. A resId of 0 gives null, and a missing resource is logged
         * and gives null.
         */
        public Drawable getDrawable(Context context) {
            if (drawable != null) {
                return drawable;
            }
            if (resId == 0) {
                return null;
            }
            try {
                return context.getResources().getDrawable(resId, context.getTheme());
            } catch (Resources.NotFoundException e) {
                LOGGER.warn("title bar icon not found: " + resId);
                return null;
            }
        }
    }

    public static class IconData extends Icon {
        public IconData() { }
        public IconData(int resId) { super(resId); }
    }

    public static class IconHolder extends Icon {
        public IconHolder() { }
        public IconHolder(int resId) { super(resId); }
    }

    public static class IconResource extends Icon {
        public IconResource() { }
        public IconResource(int resId) { super(resId); }
    }

    public static class IconSpec extends Icon {
        public IconSpec() { }
        public IconSpec(int resId) { super(resId); }
    }

    public static class IconRes extends Icon {
        public IconRes() { }
        public IconRes(int resId) { super(resId); }
    }

    public static class ButtonIcon extends Icon {
        public ButtonIcon() { }
        public ButtonIcon(int resId) { super(resId); }
    }

    public static class MenuIcon extends Icon {
        public MenuIcon() { }
        public MenuIcon(int resId) { super(resId); }
    }

    public static class TitleBarIcon extends Icon {
        public TitleBarIcon() { }
        public TitleBarIcon(int resId) { super(resId); }
    }

    public static class b_2 extends Icon {
        public b_2() { }
        public b_2(int resId) { super(resId); }
    }

    public static class Text {
        public int resId;
        public String value;

        public Text() {
        }

        public Text(int resId) {
            this.resId = resId;
        }

        public Text(String value) {
            this.value = value;
        }

        /**
         * The string value wins over resId. A resId of 0 gives null.
         */
        public String getText(Context context) {
            if (value != null) {
                return value;
            }
            return resId != 0 ? context.getString(resId) : null;
        }
    }

    public static class TextData extends Text {
        public TextData() { }
        public TextData(int resId) { super(resId); }
        public TextData(String value) { super(value); }
    }

    public static class TextHolder extends Text {
        public TextHolder() { }
        public TextHolder(int resId) { super(resId); }
        public TextHolder(String value) { super(value); }
    }

    public static class TextResource extends Text {
        public TextResource() { }
        public TextResource(int resId) { super(resId); }
        public TextResource(String value) { super(value); }
    }

    public static class TextSpec extends Text {
        public TextSpec() { }
        public TextSpec(int resId) { super(resId); }
        public TextSpec(String value) { super(value); }
    }

    public static class TextRes extends Text {
        public TextRes() { }
        public TextRes(int resId) { super(resId); }
        public TextRes(String value) { super(value); }
    }

    public static class ButtonText extends Text {
        public ButtonText() { }
        public ButtonText(int resId) { super(resId); }
        public ButtonText(String value) { super(value); }
    }

    public static class MenuText extends Text {
        public MenuText() { }
        public MenuText(int resId) { super(resId); }
        public MenuText(String value) { super(value); }
    }

    public static class TitleBarText extends Text {
        public TitleBarText() { }
        public TitleBarText(int resId) { super(resId); }
        public TitleBarText(String value) { super(value); }
    }

    public static class e_2 extends Text {
        public e_2() { }
        public e_2(int resId) { super(resId); }
        public e_2(String value) { super(value); }
    }

    // ---------------------------------------------------------------- buttons

    /** One right-hand button (or overflow menu row). */
    public static class ButtonItem {
        public Icon icon;
        public Text text;
        public ButtonClickListener clickListener;
        public boolean visible = true;
        public boolean hidden;
        public boolean disabled;
        public boolean tinted = true;
        /** 1: shown as a text button instead of an icon. */
        public int displayMode;
        /** 1: shown as a text button instead of an icon. */
        public int type;

        public ButtonItem() {
        }

        public ButtonItem(Icon icon, Text text, ButtonClickListener clickListener) {
            this.icon = icon;
            this.text = text;
            this.clickListener = clickListener;
        }

        public ButtonItem(Icon icon, Text text, View.OnClickListener clickListener) {
            this(icon, text, wrap(clickListener));
        }

        /**
         * A null listener stays null, and one that already is a ButtonClickListener is used as is.
         * Any other is adapted.
         */
        static ButtonClickListener wrap(View.OnClickListener listener) {
            if (listener == null) {
                return null;
            }
            if (listener instanceof ButtonClickListener) {
                return (ButtonClickListener) listener;
            }
            return new ButtonClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                }
            };
        }

        /** Copies the fields set under other names into the ones the title bar reads. */
        public void sync() {
        }

        public boolean isShown() {
            return visible && !hidden;
        }

        public boolean isTextButton() {
            // A button shows as text when either mode field is 1, or when it has text and no icon.
            return displayMode == 1 || type == 1 || (icon == null && text != null);
        }
    }

    public static class MenuItem extends ButtonItem {
        public MenuItem() { }
        public MenuItem(Icon icon, Text text, ButtonClickListener listener) { super(icon, text, listener); }
        public MenuItem(Icon icon, Text text, View.OnClickListener listener) { super(icon, text, listener); }
    }

    public static class TitleBarItem extends ButtonItem {
        public TitleBarItem() { }
        public TitleBarItem(Icon icon, Text text, ButtonClickListener listener) { super(icon, text, listener); }
        public TitleBarItem(Icon icon, Text text, View.OnClickListener listener) { super(icon, text, listener); }
    }

    public static class TitleButtonInfo extends ButtonItem {
        public TitleButtonInfo() { }
        public TitleButtonInfo(Icon icon, Text text, ButtonClickListener listener) { super(icon, text, listener); }
        public TitleButtonInfo(Icon icon, Text text, View.OnClickListener listener) { super(icon, text, listener); }
    }

    public static class ButtonInfo extends ButtonItem {
        public ButtonInfo() { }
        public ButtonInfo(Icon icon, Text text, ButtonClickListener listener) { super(icon, text, listener); }
        public ButtonInfo(Icon icon, Text text, View.OnClickListener listener) { super(icon, text, listener); }
    }

    public static class TitleButton extends ButtonItem {
        public TitleButton() { }
        public TitleButton(Icon icon, Text text, ButtonClickListener listener) { super(icon, text, listener); }
        public TitleButton(Icon icon, Text text, View.OnClickListener listener) { super(icon, text, listener); }
    }

    /** The same button under its short names: b text, c icon, d visible, e tinted, g listener. */
    public static class i_2 extends ButtonItem {
        public Text b;
        public Icon c;
        public boolean d = true;
        public boolean e = true;
        public ButtonClickListener g;

        public i_2() {
        }

        /**
         * Both field sets are filled with the same values, so the first sync changes nothing.
         * After that sync overwrites visible and tinted from d and e, so set those instead.
         */
        public i_2(Icon icon, Text text, ButtonClickListener listener) {
            super(icon, text, listener);
            this.c = icon;
            this.b = text;
            this.g = listener;
        }

        public i_2(Icon icon, Text text, View.OnClickListener listener) {
            super(icon, text, listener);
            this.c = icon;
            this.b = text;
            // g takes the listener already wrapped by the super constructor.
            this.g = this.clickListener;
        }

        @Override
        public void sync() {
            this.icon = c;
            this.text = b;
            this.clickListener = g;
            this.visible = d;
            this.tinted = e;
        }
    }

    /** A button on the left, in place of the back button. */
    public static class IconButton {
        public Icon icon;
        public View.OnClickListener listener;

        public IconButton(Icon icon, View.OnClickListener listener) {
            this.icon = icon;
            this.listener = listener;
        }
    }

    /** The search box views. */
    public static class SearchViewHolder {
        public EditText searchEditText;
        public ImageView clearButton;
        public ImageView backButton;
    }

    /** The view-mode title values under their short names: j is the title. */
    public static class ViewModeConfig {
        public CharSequence j;
    }

    // ---------------------------------------------------------------- configure

    /** Fills the title bar; apply() shows what was set. */
    public static class Configure {
        public final TitleBar titleBar;
        public final TitleBar owner;
        public final TitleBar outer;
        public final TitleBar this$0;

        /**
         * All four fields hold the same bar. The configure object keeps no state of its own.
         */
        public Configure(TitleBar titleBar) {
            this.titleBar = titleBar;
            this.owner = titleBar;
            this.outer = titleBar;
            this.this$0 = titleBar;
        }

        public Configure setTitle(int resId) {
            // The resource is turned into a string now, not when the bar is drawn.
            titleBar.D.j = titleBar.getContext().getString(resId);
            return this;
        }

        public Configure setTitle(CharSequence title) {
            titleBar.D.j = title;
            return this;
        }

        public Configure setTitleText(CharSequence title) {
            return setTitle(title);
        }

        public Configure d(int resId) {
            return setTitle(resId);
        }

        public Configure e(String title) {
            return setTitle(title);
        }

        public Configure setBackClickListener(View.OnClickListener listener) {
            titleBar.backClickListener = listener;
            // Setting a back listener also turns the back button on.
            titleBar.showBackButton = true;
            return this;
        }

        public Configure setBackListener(View.OnClickListener listener) {
            return setBackClickListener(listener);
        }

        public Configure setOnBackClickListener(View.OnClickListener listener) {
            return setBackClickListener(listener);
        }

        public Configure setBackButtonClickListener(View.OnClickListener listener) {
            return setBackClickListener(listener);
        }

        public Configure setBackButtonListener(View.OnClickListener listener) {
            return setBackClickListener(listener);
        }

        public Configure setCloseClickListener(View.OnClickListener listener) {
            // The close icon is selected before the listener is set.
            titleBar.backIconStyle = 2;
            return setBackClickListener(listener);
        }

        public Configure f(View.OnClickListener listener) {
            return setBackClickListener(listener);
        }

        public Configure setShowBackButton(boolean show) {
            titleBar.showBackButton = show;
            return this;
        }

        public Configure showBackButton(boolean show) {
            return setShowBackButton(show);
        }

        public Configure setBackgroundColor(int color) {
            titleBar.backgroundColor = color;
            return this;
        }

        public Configure setButtonsEnabled(boolean enabled) {
            titleBar.buttonsEnabled = enabled;
            return this;
        }

        public Configure setButtonsVisible(boolean visible) {
            titleBar.buttonsVisible = visible;
            return this;
        }

        public Configure b(boolean visible) {
            return setButtonsVisible(visible);
        }

        public Configure setMenuItems(List items) {
            titleBar.menuItems = items;
            return this;
        }

        /** 2: the back button shows a close icon. */
        public Configure setMode(int mode) {
            titleBar.backIconStyle = mode;
            return this;
        }

        public Configure c(int mode) {
            return setMode(mode);
        }

        /** 1: bold title. */
        public Configure setTitleStyle(int style) {
            titleBar.titleStyle = style;
            return this;
        }

        public Configure setVisibleButtonCount(int count) {
            // Values below 1 are treated as 1 when the bar is built.
            titleBar.visibleButtonCount = count;
            return this;
        }

        public Configure setShowAd(boolean showAd) {
            titleBar.showAd = showAd;
            return this;
        }

        public void apply() {
            // Nothing set through this object is shown until the bar is rebuilt here.
            titleBar.update();
        }

        public void a() {
            apply();
        }
    }

    public static class a_2 extends Configure {
        public a_2(TitleBar titleBar) {
            super(titleBar);
        }
    }

    public static class Configurator extends a_2 {
        public Configurator(TitleBar titleBar) {
            super(titleBar);
        }
    }

    public static class ConfigureTitle extends Configurator {
        public ConfigureTitle(TitleBar titleBar) {
            super(titleBar);
        }
    }

    public static class TitleBarConfigure extends ConfigureTitle {
        public TitleBarConfigure(TitleBar titleBar) {
            super(titleBar);
        }
    }

    // ---------------------------------------------------------------- state

    /** Right-hand buttons, under each name the callers use; the one last replaced is shown. */
    public List f;
    public List buttons;
    public List buttonItems;
    public List buttonInfos;
    public List rightButtons;
    public List items;
    public List menuItems;
    public List titleButtons;
    public List titleBarItemViewList;
    private final List sharedButtons = new ArrayList();

    public IconButton leftButton;
    public View customTitleView;
    public final ViewModeConfig D = new ViewModeConfig();

    // colours; 0 keeps the default
    public int i;
    public int j;
    public int backgroundColor;
    public int titleBarColor;
    public int titleColor;
    public int titleTextColor;
    public int iconColor;
    public int subtitleColor;
    public int backgroundAlpha = 255;
    public float elevation = -1;
    public float titleElevation = -1;
    public int titleMode;
    public int titleStyle;
    public int backIconStyle;
    public int visibleButtonCount = 3;
    public boolean buttonsEnabled = true;
    public boolean buttonsVisible = true;
    public boolean showBackButton = true;
    public boolean showAd;
    public View.OnClickListener backClickListener;

    // search mode
    public OnTitleTextChangedListener titleTextChangedListener;
    public OnTitleTextChangedListener searchTextListener;
    public OnTitleTextChangedListener z;
    public Object searchListener;
    public View.OnClickListener searchViewClickListener;
    public View.OnClickListener searchClickListener;
    public View.OnClickListener searchClearListener;
    public View.OnClickListener y;
    public TitleModeChangeListener titleModeChangeListener;
    public TitleModeChangeListener titleModeListener;
    public d_2 A;
    public TitleMode mode = TitleMode.View;
    public TitleMode previousMode;
    public SearchViewHolder searchViewHolder;

    // overflow menu
    public PopupWindow popupWindow;
    public PopupWindow menuPopup;
    public int menuPaddingStart;
    public int menuPaddingTop;
    public int menuPaddingEnd;
    public int menuPaddingBottom;
    public int menuItemMinWidth = -1;

    public InsetsRect windowInsets = InsetsRect.EMPTY;

    private final LinearLayout contentView;
    private TextView titleTextView;
    private LinearLayout buttonsContainer;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every name starts out as the same shared list, so adding through any name fills one
        // list. Assigning a new list to a name moves that name off the shared one.
        f = buttons = buttonItems = buttonInfos = rightButtons = items = menuItems = titleButtons = titleBarItemViewList = sharedButtons;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        // The bar is built once here so it has content before any configuration.
        update();
    }

    public TitleBarConfigure getConfigure() {
        // Each call returns a new object, but all its setters write this bar.
        return new TitleBarConfigure(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The button list last set under any of its names. */
    public List getButtonItems() {
        // The names are checked in this fixed order, and the first one no longer holding the
        // shared list is returned. If several were replaced, the earliest name in the order wins.
        List[] lists = {f, buttons, buttonItems, buttonInfos, rightButtons, items, menuItems, titleButtons, titleBarItemViewList};
        for (List list : lists) {
            if (list != sharedButtons && list != null) {
                return list;
            }
        }
        return sharedButtons;
    }

    /**
     * Here 0 means unset, so the first non-zero colour wins and fully transparent black can never
     * be chosen.
     */
    private static int firstColor(int fallback, int... colors) {
        for (int color : colors) {
            if (color != 0) {
                return color;
            }
        }
        return fallback;
    }

    private int getBarBackgroundColor() {
        int color = firstColor(0, backgroundColor, titleBarColor, i);
        // The theme colour is used only when all three fields are 0.
        if (color == 0 && backgroundColor == 0 && titleBarColor == 0 && i == 0) {
            color = getResources().getColor(R.color.th_title_bar_bg, null);
        }
        return color;
    }

    private int getTitleTextColor() {
        // The colour comes from titleTextColor, then j, then titleColor, and white if all are 0.
        return firstColor(Color.WHITE, titleTextColor, j, titleColor);
    }

    private int getIconTintColor() {
        // Icons are tinted with the title text colour unless iconColor is set.
        return firstColor(getTitleTextColor(), iconColor);
    }

    public TitleMode getTitleMode() {
        return mode;
    }

    public void setTitleMode(TitleMode newMode) {
        // Null or the current mode is ignored. Listeners then fire only on a real change, and
        // previousMode always differs from mode.
        if (newMode == null || newMode == mode) {
            return;
        }
        previousMode = mode;
        mode = newMode;
        // The views are rebuilt before listeners run, so listeners and the focus request below see
        // the new views.
        update();
        if (titleModeChangeListener != null) {
            titleModeChangeListener.onTitleModeChanged(newMode);
        }
        // One object set under both names is told only once.
        if (titleModeListener != null && titleModeListener != titleModeChangeListener) {
            titleModeListener.onTitleModeChanged(newMode);
        }
        if (A != null) {
            A.a(newMode);
        }
        if (newMode == TitleMode.Search && searchViewHolder != null) {
            // Focus goes to the edit text update just created. The old one was discarded.
            searchViewHolder.searchEditText.requestFocus();
        }
    }

    public void setMode(Mode newMode) {
        // Only a TitleMode can be passed. Any other Mode implementation throws ClassCastException.
        setTitleMode((TitleMode) newMode);
    }

    public void switchToMode(TitleMode newMode) {
        setTitleMode(newMode);
    }

    public void i(TitleMode newMode) {
        setTitleMode(newMode);
    }

    public void setSearchText(String text) {
        if (searchViewHolder != null) {
            // Outside search mode there is no edit text, and the call does nothing.
            searchViewHolder.searchEditText.setText(text);
        }
    }

    public void setButtonsVisible(boolean visible) {
        buttonsVisible = visible;
        update();
    }

    /** Keeps the bar's content clear of the system bars. */
    public void updateWindowInsets(InsetsRect insets) {
        windowInsets = insets;
        // The bottom inset is always ignored. The bar grows only by the top and side insets.
        setPadding(insets.left, insets.top, insets.right, 0);
    }

    /** Redraws the buttons. */
    public void refresh() {
        update();
    }

    public void refreshButtons() {
        update();
    }

    public void refreshMenuItems() {
        update();
    }

    public void b() {
        update();
    }

    public void c() {
        update();
    }

    /** Redraws the title. */
    public void e() {
        update();
    }

    /** Rebuilds the bar from its fields. */
    public void update() {
        Context context = getContext();
        CharSequence searchText = null;
        boolean searchFocused = false;
        if (searchViewHolder != null) {
            // Text and focus are read before the views are removed, so a rebuild in search mode
            // keeps what was typed.
            searchText = searchViewHolder.searchEditText.getText().toString();
            searchFocused = searchViewHolder.searchEditText.hasFocus();
        }
        contentView.removeAllViews();
        // The holder is recreated only in search mode, so it is null in every other mode.
        searchViewHolder = null;
        int bg = getBarBackgroundColor();
        if (backgroundAlpha < 255) {
            // The bar colour's own alpha is replaced. For example, backgroundAlpha 128 turns
            // opaque red into half-transparent red.
            bg = Color.argb(backgroundAlpha, Color.red(bg), Color.green(bg), Color.blue(bg));
        }
        setBackgroundColor(bg);
        // elevation wins when it is 0 or more. If both are negative, the view's elevation is left
        // as it was.
        float elev = elevation >= 0 ? elevation : titleElevation;
        if (elev >= 0) {
            setElevation(elev);
        }
        int textColor = getTitleTextColor();
        int tint = getIconTintColor();
        // The listener is picked once from the other names. After that, changes to those names are
        // not read.
        if (titleTextChangedListener == null) {
            titleTextChangedListener = searchTextListener != null ? searchTextListener : z;
            if (titleTextChangedListener == null && searchListener instanceof OnTitleTextChangedListener) {
                titleTextChangedListener = (OnTitleTextChangedListener) searchListener;
            }
        }

        // Search mode replaces the whole row: no left button, title or right buttons are built.
        if (mode == TitleMode.Search) {
            buildSearchViews(context, textColor, tint);
            if (searchText != null && searchText.length() > 0) {
                // Restoring the text goes through the watcher added in buildSearchViews, so the
                // text listener hears it again.
                searchViewHolder.searchEditText.setText(searchText);
                searchViewHolder.searchEditText.setSelection(searchText.length());
            }
            if (searchFocused) {
                searchViewHolder.searchEditText.requestFocus();
            }
            return;
        }

        // left: a custom button, or back
        if (leftButton != null) {
            ImageView left = makeIconView(context, leftButton.icon == null ? null : leftButton.icon.getDrawable(context), tint);
            left.setOnClickListener(leftButton.listener);
            contentView.addView(left, new LinearLayout.LayoutParams(dp(48), dp(48)));
        } else if (showBackButton && backClickListener != null) {
            ImageView back = makeIconView(context, context.getDrawable(backIconStyle == 2 ? R.drawable.th_ic_vector_close : R.drawable.th_ic_vector_arrow_back), tint);
            back.setId(R.id.th_btn_title_back);
            back.setOnClickListener(backClickListener);
            contentView.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
        } else {
            contentView.addView(new View(context), new LinearLayout.LayoutParams(dp(16), 1));
        }

        // title
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (customTitleView != null) {
            // The view must lose any earlier parent first, because addView throws on a child that
            // still has one.
            if (customTitleView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customTitleView.getParent()).removeView(customTitleView);
            }
            contentView.addView(customTitleView, titleParams);
            titleTextView = null;
        } else {
            titleTextView = new TextView(context);
            titleTextView.setId(R.id.th_tv_title);
            titleTextView.setText(D.j);
            titleTextView.setTextColor(textColor);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleTextView.setSingleLine(true);
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            if (titleStyle == 1) {
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            contentView.addView(titleTextView, titleParams);
        }

        // right: the buttons, the ones beyond the visible count in the overflow menu
        buttonsContainer = new LinearLayout(context);
        buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonsContainer.setGravity(Gravity.CENTER_VERTICAL);
        contentView.addView(buttonsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty container is still added, so hiding the buttons leaves the row's structure
        // unchanged.
        if (!buttonsVisible) {
            return;
        }
        List all = getButtonItems();
        List<ButtonItem> shown = new ArrayList<>();
        for (Object o : all) {
            // Every element must be a ButtonItem, or this throws ClassCastException.
            ButtonItem item = (ButtonItem) o;
            // Sync runs before isShown, so visibility set under short names counts.
            item.sync();
            if (item.isShown()) {
                shown.add(item);
            }
        }
        int max = Math.max(1, visibleButtonCount);
        // The more button takes one slot. With a max of 3, three buttons all show, while five show
        // two plus more with three in the menu. With a max of 1, every button goes to the menu.
        int direct = shown.size() <= max ? shown.size() : max - 1;
        for (int k = 0; k < direct; k++) {
            buttonsContainer.addView(makeButtonView(context, shown.get(k), k, textColor, tint));
        }
        if (direct < shown.size()) {
            ImageView more = makeIconView(context, context.getDrawable(R.drawable.th_ic_vector_more), tint);
            more.setId(R.id.th_btn_title_more);
            // The menu gets the full shown list and the index of its first entry.
            MenuItemHandler menu = new TitleBarMenuPopup(this, shown, direct);
            more.setOnClickListener(v -> menu.showMenu(v));
            buttonsContainer.addView(more, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
    }

    private ImageView makeIconView(Context context, Drawable drawable, int tint) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        // A tint of 0 means no colour filter, which untinted items rely on.
        if (tint != 0) {
            view.setColorFilter(tint);
        }
        return view;
    }

    private View makeButtonView(Context context, ButtonItem item, int position, int textColor, int tint) {
        String label = item.text == null ? null : item.text.getText(context);
        View view;
        if (item.isTextButton()) {
            TextView textView = new TextView(context);
            textView.setText(label);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp(12), 0, dp(12), 0);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
            view = textView;
        } else {
            ImageView imageView = makeIconView(context, item.icon == null ? null : item.icon.getDrawable(context), item.tinted ? tint : 0);
            imageView.setContentDescription(label);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
            if (label != null) {
                // Only icons with a label get a long-click listener.
                imageView.setOnLongClickListener(new TitleLongClickListener(this, label));
            }
            view = imageView;
        }
        boolean enabled = buttonsEnabled && !item.disabled;
        view.setEnabled(enabled);
        // Disabled buttons are dimmed to 30% opacity.
        view.setAlpha(enabled ? 1f : 0.3f);
        view.setOnClickListener(v -> {
            // The flags are checked again at click time, so disabling takes effect before the next
            // rebuild even though the look does not change.
            if (item.clickListener != null && buttonsEnabled && !item.disabled) {
                item.clickListener.onClick(v);
            }
        });
        return view;
    }

    private void buildSearchViews(Context context, int textColor, int tint) {
        SearchViewHolder holder = new SearchViewHolder();
        searchViewHolder = holder;
        // Leaving search uses y, then searchViewClickListener, then searchClickListener. If none
        // is set, it switches back to view mode.
        View.OnClickListener exit = y != null ? y : searchViewClickListener != null ? searchViewClickListener
                : searchClickListener != null ? searchClickListener : v -> switchToMode(TitleMode.View);
        holder.backButton = makeIconView(context, context.getDrawable(R.drawable.th_ic_vector_arrow_back), tint);
        holder.backButton.setId(R.id.th_btn_title_back);
        holder.backButton.setOnClickListener(exit);
        contentView.addView(holder.backButton, new LinearLayout.LayoutParams(dp(48), dp(48)));

        holder.searchEditText = new EditText(context);
        holder.searchEditText.setId(R.id.th_et_search);
        holder.searchEditText.setSingleLine(true);
        holder.searchEditText.setTextColor(textColor);
        // The hint uses the text colour at alpha 160.
        holder.searchEditText.setHintTextColor(Color.argb(160, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        holder.searchEditText.setHint(R.string.search);
        holder.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        holder.searchEditText.setBackground(null);
        // The watcher is attached before update restores any text.
        holder.searchEditText.addTextChangedListener(new TitleBarTextWatcher(this));
        holder.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, holder));
        contentView.addView(holder.searchEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        holder.clearButton = makeIconView(context, context.getDrawable(R.drawable.th_ic_vector_close), tint);
        holder.clearButton.setId(R.id.th_btn_search_clear);
        holder.clearButton.setOnClickListener(v -> {
            // Clears the text first, so the optional listener sees the field already empty.
            holder.searchEditText.setText(null);
            if (searchClearListener != null) {
                searchClearListener.onClick(v);
            }
        });
        contentView.addView(holder.clearButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
    }
}
