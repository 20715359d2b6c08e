/*
 * View contract that receives database cursors to show or update a file list, plus a call to clear
 * it.
 */
package antivirus.view;

import android.content.Context;
import android.database.Cursor;

import presenter2.MvpView;

public interface FileCursorView extends MvpView {
    void clearFileList();

    void showCursor(Cursor cursor);

    void showFileCursor(Cursor cursor);

    void updateFileCursor(Cursor cursor, int position);

    Context getContext();
}
