/*
 * View contract a presenter drives to show results: title, a battery info sample, health,
 * messages, counts, scale, total size and elapsed time, plus access to a context.
 */
package view;

import android.content.Context;

import presenter2.MvpView;

import batterydata.BatteryInfoSample;

public interface ResultView extends MvpView
{
    void showTitle(String title);

    void showFileList(BatteryInfoSample fileList);

    void setHealth(int health);

    void showMessage(String text, boolean white);

    void setCount(int count);

    void setScale(float scale);

    Context getContext();

    void setTotalSize(long totalSize);

    void setElapsedTime(long elapsedTime);
}
