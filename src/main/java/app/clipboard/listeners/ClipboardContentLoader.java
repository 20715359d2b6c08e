/*
 * Reads every row of the clip_content table, newest timestamp first, and turns the rows into one
 * ClipEntryState for the presenter's Rx chain; the incoming object is ignored. The newest row
 * decides the current entry. If its text equals the monitor's primary clip text, it becomes the
 * current entry. Otherwise the live clipboard text becomes the current entry and the newest row
 * moves into the history list. Every later row is appended to items in the same descending order,
 * and the cursor is closed on both the success and the failure path.
 */
package app.clipboard.listeners;

import android.database.Cursor;
import android.text.TextUtils;

import io.reactivex.rxjava3.functions.Function;

import app.clipboard.ClipEntryState;
import clipboard2.ClipboardDao;
import clipboard.ClipboardMonitor;

import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

// Loads the stored clips, newest first, and marks the current clipboard text.
public final class ClipboardContentLoader implements Function {
    /**
     * Supplies the ClipboardMonitor, whose app context opens the database and whose primary clip
     * text is compared with the newest row.
     */
    public final ClipboardManagerPresenter presenter;

    public ClipboardContentLoader(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        ClipboardManagerPresenter clipboardManagerPresenter = presenter;
        ClipboardMonitor clipboardMonitor = clipboardManagerPresenter.clipboard;
        // Throws NullPointerException here, before any database work, when the presenter has no
        // monitor.
        clipboardMonitor.getClass();
        ClipEntryState clipEntryState = new ClipEntryState();
        // No selection arguments are given, so every stored clip is returned, ordered newest
        // first.
        Cursor cursor = new ClipboardDao(clipboardMonitor.appContext).database.getReadableDatabase().query("clip_content", null, null, null, null, null, "timestamp DESC");
        int columnIndex = cursor.getColumnIndex("timestamp");
        int columnIndex2 = cursor.getColumnIndex("text");
        try {
            // An empty table skips all filling, so the state is returned exactly as its
            // constructor left it.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex3 = cursor.getColumnIndex("_id");
                // A result without an _id column throws IllegalArgumentException, and the catch
                // below closes the cursor before rethrowing it.
                if (columnIndex3 < 0) {
                    throw new IllegalArgumentException("No Column:_id");
                }
                long j2 = cursor.getLong(columnIndex3);
                long j3 = cursor.getLong(columnIndex);
                String clipText = cursor.getString(columnIndex2);
                ClipContent clipContent = new ClipContent(j2, j3, clipText);
                boolean matchesPrimaryClip;
                String primaryClipText;
                // Both texts must be non-empty to match. For example, newest "abc" with clipboard
                // "abc" matches; clipboard "abd", or an empty clipboard, does not.
                if (!TextUtils.isEmpty(clipText) && !TextUtils.isEmpty(primaryClipText = clipboardMonitor.getPrimaryClipText())) {
                    matchesPrimaryClip = primaryClipText.equals(clipText);
                } else {
                    matchesPrimaryClip = false;
                }
                if (matchesPrimaryClip) {
                    clipEntryState.text = clipText;
                    clipEntryState.content = clipContent;
                } else {
                    // With no match, the current entry reflects what is on the clipboard now.
                    clipEntryState.text = clipboardMonitor.getPrimaryClipText();
                    clipEntryState.content = new ClipContent(System.currentTimeMillis(), clipEntryState.text);
                    // The newest row still goes into history so it is not lost from the list.
                    clipEntryState.items.add(clipContent);
                }
                // Each remaining row goes straight into items, keeping the descending timestamp
                // order.
                while (cursor != null && cursor.moveToNext()) {
                    int columnIndex4 = cursor.getColumnIndex("_id");
                    if (columnIndex4 < 0) {
                        throw new IllegalArgumentException("No Column:_id");
                    }
                    long j4 = cursor.getLong(columnIndex4);
                    long j5 = cursor.getLong(columnIndex);
                    String clipText1 = cursor.getString(columnIndex2);
                    ClipContent clipContent1 = new ClipContent(j4, j5, clipText1);
                    clipEntryState.items.add(clipContent1);
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    // A close failure is attached as suppressed, so the original error is the one
                    // that propagates.
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return clipEntryState;
    }
}
