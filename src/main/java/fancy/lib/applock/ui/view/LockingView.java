/*
 * Lock screen that unlocks a guarded app either by pattern or by PIN, showing one of the two
 * according to lockType. All input goes to the LockingViewCallback. A finished pattern is checked
 * with verifyPattern. Dial-pad digits build up passwordEntry, whose text watcher checks growing
 * entries of four or more characters with verifyPassword, and the ok key reports the entry as an
 * attempt. The callback should be set before the view is attached, because onAttachedToWindow
 * reads it to build the title-bar menu and to hand over the dialog, background and icon views.
 */
package fancy.lib.applock.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.briribex.MultiClickListener;
import app.core2.Logger;
import app.handlers.CleanTaskRunnable;
import app.handlers.WifiLocationClickListener;
import app.main.listener.CloseDismissClickListener;
import app.main.listener.ToggleMenuClickListener;
import app.main.listener.UninstallClickListener;
import app.ui.CellTheme;

import applock3.LockingMenuCheckView;
import applock3.LockingMenuTitleView;
import applock3.MenuCheckClickListener;
import applock3.MenuLongClickListener;

import com.welvelix.common.ui.view.dialpad.DialPadView;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public final class LockingView extends FrameLayout {

    public static final Logger LOG = Logger.create(LockingView.class);

    /**
     * 当前的加锁类型：1 为图案，2 为 PIN
     */
    public int lockType = 1;

    public final ImageView backgroundView;
    /**
     * 底部的指纹输入区域
     */
    public final ViewGroup fingerprintContainerBottom;
    /**
     * 顶部的指纹输入区域
     */
    public final ViewGroup fingerprintContainerTop;

    public final ImageView appIconView;
    /**
     * 伪强制停止状态下的锁页面
     */
    public final View disguiseLockContainer;
    /**
     * 伪强制屏蔽弹窗
     */
    public final FakeForceStopDialogView forceStopDialog;
    /**
     * 是否处于伪强制停止模式
     */
    public boolean disguiseLockModeEnabled = false;

    public final PatternLockViewFixed patternLockView;
    public final DialPadView dialPadView;
    public final View pinArea;
    public final View passwordArea;
    public final EditText passwordEntry;

    public final LockingMenuCheckView hidePatternPathItem;
    public final LockingMenuCheckView randomPasswordKeyboardItem;

    /**
     * One shared instance, so the removeCallbacks in onPatternStart cancels the same runnable that
     * postDelayed queued after a wrong pattern.
     */
    public final Runnable resetPatternRunnable = new ResetPatternRunnable();
    public final CleanTaskRunnable hidePinRunnable;

    /**
     * 标题栏
     */
    public LockingTitleBar titleBar;

    /**
     * 加锁功能的回调监听者
     */
    public LockingViewCallback callback;

    public LockingView(Context context) {
        super(context);

        // The password watcher posts and removes this runnable as the PIN is edited.
        hidePinRunnable = new CleanTaskRunnable(this, 1);
        final ContextThemeWrapper style = new ContextThemeWrapper(context, R.style.Theme_NoBackground);
        // Inflating through an inflater cloned with the Theme_NoBackground wrapper makes the
        // layout's views take that theme. Passing this frame as root attaches the layout, so
        // contentView is this view itself.
        final LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(style);
        final View contentView = inflater.inflate(R.layout.view_locking, this);

        backgroundView = contentView.findViewById(R.id.iv_background);

        fingerprintContainerBottom = contentView.findViewById(R.id.rl_fingerprint_container_bottom);
        fingerprintContainerTop = contentView.findViewById(R.id.rl_fingerprint_container_top);
        appIconView = contentView.findViewById(R.id.iv_app_big_icon);

        disguiseLockContainer = contentView.findViewById(R.id.rl_disguise_lock_container);
        // 默认隐藏伪强制屏蔽的View
        disguiseLockContainer.setVisibility(disguiseLockModeEnabled ? VISIBLE : GONE);
        forceStopDialog = disguiseLockContainer.findViewById(R.id.dialog_force_stop);
        // Gives the dialog's button handlers this view and the context, so they can hide the
        // disguise container or go to the home screen.
        forceStopDialog.setFakeForceStopListener(new FakeForceStopCallback(this, context));

        final PatternStateListener patternStateListener = new PatternStateListener() {
            @Override
            public void onPatternStart() {
                // Starting a new stroke cancels any pending reset from a failed attempt, so the
                // delayed clear cannot wipe the pattern being drawn.
                removeCallbacks(resetPatternRunnable);
            }

            @Override
            public void onPatternProgress() {

            }

            @Override
            public void onPatternComplete(ArrayList pattern) {
                // The drawn cells are turned into a string, which is the same form that
                // verifyPattern and onPasswordAttempt receive.
                String attempt = PatternLockViewFixed.patternToString(patternLockView, pattern);
                // 图案匹配时解锁
                if (callback != null && callback.verifyPattern(attempt)) {
                    patternLockView.setViewMode(0);
                    callback.onUnlocked();
                } else {
                    callback.onPasswordAttempt(attempt);
                    patternLockView.setViewMode(2);
                    // After a wrong pattern, the drawing stays on screen for 1000 ms before
                    // ResetPatternRunnable clears it, unless a new stroke starts first.
                    postDelayed(resetPatternRunnable, 1000);
                }
            }
        };
        patternLockView = contentView.findViewById(R.id.pattern_lock_view);
        patternLockView.patternListeners.add(patternStateListener);

        pinArea = contentView.findViewById(R.id.v_pin_area);
        passwordArea = contentView.findViewById(R.id.rl_input_password_area);
        passwordEntry = contentView.findViewById(R.id.passwordEntry);
        dialPadView = contentView.findViewById(R.id.dialpad);

        final CellTheme theme = CellTheme.fromContext(getContext());
        // Key -1 and the check-mark key 256 fill the pad's two extra slots. The last argument
        // false matches setRandomPasswordKeyboard(false), which rebuilds the pad with the same
        // keys.
        final DialPadView.Key specialKey = new DialPadView.Key();
        specialKey.code = -1;

        final DialPadView.Key okKey = new DialPadView.Key();
        okKey.iconResId = R.drawable.ic_dialpad_checkmark;
        okKey.iconTinted = true;
        okKey.code = 256;
        dialPadView.populate(theme, specialKey, okKey, false);

        DialPadView.DialPadListener dialPadListener = new DialPadView.DialPadListener() {
            @Override
            public void onKey(int code) {
                // 按下确认键：震动并提交当前输入，然后清空
                if (code == 256) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

                    // The shake plays on every ok press, whether or not an entry is then reported.
                    passwordArea.startAnimation(animation);

                    if (callback != null) {
                        // Only a non-blank entry is reported, and it is trimmed first; blank input
                        // is just cleared.
                        if (!TextUtils.isEmpty(passwordEntry.getText().toString().trim())) {
                            callback.onPasswordAttempt(passwordEntry.getText().toString().trim());
                        }
                    }

                    // Clearing also fires the text watcher, which resets lastLength to 0 because
                    // the length drops below four.
                    passwordEntry.setText("");
                } else {
                    String current = passwordEntry.getText().toString();

                    // Any other key appends its code as decimal text, so code 3 turns "12" into
                    // "123".
                    passwordEntry.setText(current + code);
                }
            }
        };
        dialPadView.setOnDialPadListener(dialPadListener);

        passwordEntry.addTextChangedListener(new PasswordTextWatcher());

        final View deleteButton = contentView.findViewById(R.id.btn_remove);
        deleteButton.setOnClickListener(new MultiClickListener(this, 2));
        deleteButton.setOnLongClickListener(new MenuLongClickListener(this));

        // The two menu check items are created once here and reused by onAttachedToWindow,
        // setHidePatternPath and the toggle listeners.
        hidePatternPathItem = new LockingMenuCheckView(context);
        randomPasswordKeyboardItem = new LockingMenuCheckView(context);
    }

    /**
     * Checks the PIN while it is typed. An entry is verified only if it has at least four
     * characters and has grown or kept its length since the previous check.
     */
    public final class PasswordTextWatcher implements TextWatcher {
        /**
         * Length seen at the previous check, or 0 while the entry is shorter than four characters.
         * It is used to skip verification after a deletion.
         */
        public int lastLength;

        @Override
        public final void afterTextChanged(Editable s) {
            final CleanTaskRunnable hidePin = hidePinRunnable;
            // Cancelling any pending post from an earlier edit means only the latest edit's 2000
            // ms timer can run.
            removeCallbacks(hidePin);

            String pass = passwordEntry.getText().toString();

            // Typing 1, 2 and 3 returns here each time and keeps lastLength at 0. The fourth digit
            // gives length 4, which is not below 0, so verification runs.
            if (pass.length() < 4) {
                lastLength = 0;
                return;
            }

            postDelayed(hidePin, 2000);
            // Deleting from 5 characters to 4 lands here: lastLength becomes 4 and no check is
            // made, but the timer stays posted.
            if (pass.length() < lastLength) {
                lastLength = pass.length();
                return;
            }
            lastLength = pass.length();

            if (callback != null && callback.verifyPassword(pass)) {
                // On success the pending timer is cancelled before onUnlocked runs.
                removeCallbacks(hidePin);
                callback.onUnlocked();
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 设置隐藏密码路径开关是否打开
     */
    public final void setHidePatternPath(boolean hidePatternPath) {
        // Keeps the pattern view's stealth mode and the menu's check mark in step.
        patternLockView.setInStealthMode(hidePatternPath);
        hidePatternPathItem.setMenuChecked(hidePatternPath);
    }

    /**
     * 设置加锁类型，1 为图案，其他值为 PIN
     *
     * @param type 加锁类型
     */
    public void setLockType(int type) {
        // Setting the same type again does nothing. Because the field starts at 1, setting 1 first
        // leaves the visibilities as inflated.
        if (lockType == type) {
            return;
        }
        lockType = type;

        // Any value other than 1 shows the PIN area, although onAttachedToWindow only adds a menu
        // item for types 1 and 2.
        if (lockType == 1) {
            patternLockView.setVisibility(VISIBLE);
            pinArea.setVisibility(GONE);
        } else {
            patternLockView.setVisibility(GONE);
            pinArea.setVisibility(VISIBLE);
        }
    }

    public final void shakeViews() {
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // The one animation instance is started on each visible container, and hidden ones are
        // skipped.
        if (fingerprintContainerBottom.getVisibility() == VISIBLE) {
            fingerprintContainerBottom.startAnimation(animation);
        }
        if (fingerprintContainerTop.getVisibility() == VISIBLE) {
            fingerprintContainerTop.startAnimation(animation);
        }
    }

    /**
     * 设置是否使用伪强制停止模式加锁界面
     *
     * @param enabled 是否开启
     */
    public void setDisguiseLockModeEnabled(boolean enabled) {
        disguiseLockModeEnabled = enabled;

        if (disguiseLockContainer != null) {
            disguiseLockContainer.setVisibility(disguiseLockModeEnabled ? VISIBLE : GONE);
        }
    }

    /**
     * 设置是否显示指纹验证区域
     *
     * @param show 是否显示
     */
    public void setFingerprintVisibility(boolean show) {
        if (show) {
            // The top area is set to invisible rather than gone, so it keeps its space in the
            // layout.
            fingerprintContainerTop.setVisibility(INVISIBLE);
            fingerprintContainerBottom.setVisibility(VISIBLE);
        } else {
            fingerprintContainerBottom.setVisibility(INVISIBLE);
            fingerprintContainerTop.setVisibility(INVISIBLE);
        }
    }

    public final void setRandomPasswordKeyboard(boolean random) {
        // Rebuilds the whole pad with the same two extra keys as the constructor; only the random
        // flag differs.
        final CellTheme theme = CellTheme.fromContext(getContext());

        final DialPadView.Key specialKey = new DialPadView.Key();
        specialKey.code = -1;

        final DialPadView.Key okKey = new DialPadView.Key();
        okKey.iconResId = R.drawable.ic_dialpad_checkmark;
        okKey.iconTinted = true;
        okKey.code = 256;

        dialPadView.populate(theme, specialKey, okKey, random);
    }

    public final void setVibrationFeedbackEnabled(boolean enabled) {
        // One flag controls touch feedback on both the dial pad and the pattern view.
        dialPadView.setTactileFeedbackEnabled(enabled);
        patternLockView.setTactileFeedbackEnabled(enabled);
    }

    /**
     * 设置加锁功能的回调监听者
     */
    public final void setLockingViewCallback(LockingViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // titleBar is only assigned here, so the addPopupItem calls below and any other reader of
        // the field depend on the view having been attached.
        titleBar = findViewById(io.bidmachine.R.id.title_bar);

        // The forget-password item is added only when a callback exists and allows it. The rest
        // follow in a fixed order: settings, do-not-lock, then one lock-type toggle.
        if (callback != null && callback.isForgotPasswordEnabled()) {
            // 忘记密码
            LockingMenuTitleView forgetPasswordItem = new LockingMenuTitleView(context);
            forgetPasswordItem.titleView.setText(R.string.item_title_forget_password);
            forgetPasswordItem.titleView.setOnClickListener(new CloseDismissClickListener(this, 1));
            titleBar.addPopupItem(forgetPasswordItem);
        }

        // 设置
        LockingMenuTitleView settingsItem = new LockingMenuTitleView(context);
        settingsItem.titleView.setText(io.bidmachine.R.string.settings);
        settingsItem.titleView.setOnClickListener(new WifiLocationClickListener(this, 1));
        titleBar.addPopupItem(settingsItem);

        // 设置不加锁应用
        LockingMenuTitleView doNotLockItem = new LockingMenuTitleView(context);
        doNotLockItem.titleView.setText(R.string.item_title_do_not_lock_app);
        doNotLockItem.titleView.setOnClickListener(new UninstallClickListener(this, 1));
        titleBar.addPopupItem(doNotLockItem);

        // The toggle depends on lockType at attach time: hide pattern path for 1 and random
        // keyboard for 2. Any other value only logs an error.
        if (lockType == 1) {
            // 隐藏加锁路径
            hidePatternPathItem.titleView.setText(R.string.item_title_hidden_lock_pattern_path);
            hidePatternPathItem.setOnClickListener(new ToggleMenuClickListener(this, 1));
            titleBar.addPopupItem(hidePatternPathItem);
        } else if (lockType == 2) {
            // 随机密码键盘
            randomPasswordKeyboardItem.titleView.setText(R.string.item_title_random_password_keyboard);
            randomPasswordKeyboardItem.setOnClickListener(new MenuCheckClickListener(this));
            titleBar.addPopupItem(randomPasswordKeyboardItem);
        } else {
            String message = "Unknown lock type: " + lockType;
            LOG.e(message, null);
        }

        // After the menu is built, the dialog, background and icon views are handed to the
        // callback for it to fill.
        if (callback != null) {
            callback.bindFakeForceStopDialog(forceStopDialog);
            callback.setBackgroundImage(backgroundView);
            callback.setAppIcon(appIconView);
        }
    }

    /**
     * Posted 1000 ms after a wrong pattern and removed when a new stroke starts.
     */
    private final class ResetPatternRunnable implements Runnable {
        @Override
        public final void run() {
            patternLockView.clearPattern();
        }
    }

    /**
     * Supplied by the owner of the lock screen. This view calls the verification methods,
     * onPasswordAttempt, onUnlocked, isForgotPasswordEnabled, bindFakeForceStopDialog,
     * setBackgroundImage and setAppIcon. The fake force-stop long press calls
     * onFakeForceStopDismiss.
     */
    public interface LockingViewCallback {
        /**
         * 是否显示忘记密码功能
         *
         * @return true 显示；false 不显示
         */
        boolean isForgotPasswordEnabled();

        /**
         * 设置加锁界面的背景
         */
        void setBackgroundImage(ImageView imageView);

        /**
         * 设置圆形的应用icon图标
         */
        void setAppIcon(ImageView imageView);

        /**
         * 验证密码的正确性
         *
         * @param pass 密码
         * @return true 密码匹配；false 密码不匹配
         */
        boolean verifyPassword(String pass);

        /**
         * 验证图案的正确性
         *
         * @param pass 图案值
         * @return true 图案匹配；false 图案不匹配
         */
        boolean verifyPattern(String pass);

        /**
         * 用户正在尝试解锁应用
         */
        void onPasswordAttempt(String pass);

        /**
         * 用户已经成功解锁应用
         */
        void onUnlocked();

        /**
         * 指纹功能状态发生改变时的回调
         *
         * @param newState 新的指纹功能状态
         */
        void onFingerprintStateChanged(int newState, boolean fingerConflict);

        /**
         * 点击加锁类型设置时的回调
         *
         * @param newType 新的加锁类型
         */
        void onLockTypeChanged(int newType);

        /**
         * 绑定伪强制停止弹窗
         */
        void bindFakeForceStopDialog(FakeForceStopDialogView fakeForceStopDialog);

        /**
         * 伪强制停止弹窗被关闭时的回调
         */
        void onFakeForceStopDismiss();

        /**
         * 菜单项被点击：1 忘记密码，2 设置，3 不再加锁此应用
         */
        void onMenuClicked(int menuId);

        /**
         * Forwards to onMenuClicked by default, so implementers only need to override
         * onMenuClicked.
         */
        default void onMenuAction(int menuId) {
            onMenuClicked(menuId);
        }

        /**
         * 菜单开关被切换：4 隐藏图案路径，5 随机密码键盘
         */
        void onMenuToggled(int menuId, boolean checked);
    }
}
