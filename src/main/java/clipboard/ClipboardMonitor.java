package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.core2.Logger;
import clipboard2.ClipboardDao;

/**
 * Watches the system clipboard once started: each new text clip is saved to the clipboard history
 * (clip_content) and a ClipContentChangedEvent is posted.
 */
public final class ClipboardMonitor {
    public static final Logger logger = Logger.forClass(ClipboardMonitor.class);
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built monitor.
     */
    private static volatile ClipboardMonitor instance;

    public final Context context;
    public final Context appContext;
    public final ClipboardManager clipboardManager;
    public boolean enabled;
    public final ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            saveCurrentClip();
        }
    };

    private ClipboardMonitor(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.appContext = context.getApplicationContext();
        this.context = this.appContext;
        this.clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardMonitor.class) {
                if (instance == null) {
                    instance = new ClipboardMonitor(context);
                }
            }
        }
        return instance;
    }

    /** Reading the clipboard from the background is possible only before Android 10. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public String getPrimaryClipText() {
        // Without a clipboard service, this returns null and startListening does nothing.
        if (clipboardManager == null) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return null;
        }
        // Only the first item is read. coerceToText turns non-text items into text.
        CharSequence text = clip.getItemAt(0).coerceToText(appContext);
        return text == null ? null : text.toString();
    }

    public void startListening() {
        // enabled ensures the listener is added only once; further calls do nothing.
        if (enabled || clipboardManager == null) {
            return;
        }
        clipboardManager.addPrimaryClipChangedListener(listener);
        enabled = true;
        logger.debug("Start listening clipboard");
    }

    private void saveCurrentClip() {
        String text = getPrimaryClipText();
        // Null or empty clips are not stored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("text", text);
        // Every new row starts with isviewed 0 and the current time in milliseconds.
        values.put("isviewed", 0);
        long id = new ClipboardDao(appContext).database.getWritableDatabase().insert("clip_content", null, values);
        // insert returns -1 on error. The event is posted only after a row was actually written.
        if (id > 0) {
            EventBus.getDefault().post(new ClipContentChangedEvent());
        } else {
            logger.error("Fail to save clip", null);
        }
    }
}
