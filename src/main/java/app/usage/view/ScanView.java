/*
 * View contract for a presenter. It exposes a Context, a reset, and mode, level, offset and tint
 * setters, and it shows an alert and screenshot groups.
 */
package app.usage.view;

import android.content.Context;

import java.util.List;

import presenter2.MvpView;

import screenshot.list.RecycleBinScreenshotGroup;

public interface ScanView extends MvpView {
    void showAlert(int length);

    Context getContext();

    void reset();

    void setMode(int mode);

    void setLevel(int level);

    void setOffset(int offset);

    void showDetails(List<RecycleBinScreenshotGroup> list);

    void setTint(int theme);
}
