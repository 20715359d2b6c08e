/*
 * Serves two dialogs by type. Type 0 stores an age code from the time dialog in the scan
 * activity's sortType, updates the time label and rescans with the current filterType. Any other
 * type saves text edited in the clipboard dialog through the clipboard presenter, then dismisses
 * the dialog. Both target and extra are untyped and cast on click, so their classes must match the
 * type.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import update.LogCallback;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Type 0 handles the time filter choice, with target a ScanElviFenActivity and extra an int[] of
 * values; any other type saves edited clipboard text, with target an EditClipContentDialog and
 * extra its EditText.
 */
public final class TimeOrRenameClickListener implements  DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public TimeOrRenameClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra= extra;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                // Casting a null target or extra does not throw, and a null activity skips the
                // whole branch.
                final int[] sorts = (int[])extra;
                if (activity != null) {
                    // which indexes the values array. For example, with values {0,1,2,3,4,5}, row
                    // 2 gives code 2, shown as longer than one month.
                    final int timeVal = sorts[which];
                    LogCallback.logMessage("==> onTimeCategorySelected: ", timeVal, ScanElviFenActivity.LOG);
                    activity.sortType = timeVal;
                    final TextView timeTextView = activity.timeTextView;
                    final ScanElviFenActivity s = activity;
                    final int sortType = activity.sortType;
                    String timeStr;
                    switch (sortType) {
                        case 0:
                            timeStr = s.getString(R.string.text_all_time);
                            break;
                        case 1:
                            timeStr = s.getString(R.string.text_longer_than_1week);
                            break;
                        case 2:
                            timeStr = s.getString(R.string.text_longer_than_1month);
                            break;
                        case 3:
                            timeStr = s.getString(R.string.text_longer_than_3month);
                            break;
                        case 4:
                            timeStr = s.getString(R.string.text_longer_than_6month);
                            break;
                        case 5:
                            timeStr = s.getString(R.string.text_longer_than_1year);
                            break;
                        default:
                            // Codes 0 to 5 have labels. Any other code shows the unknown text but
                            // still rescans with that code.
                            timeStr = s.getString(R.string.unknown);
                    }
                    timeTextView.setText(timeStr);
                    // Passes the size code last stored by SizeCategoryClickListener together with
                    // the new age code.
                    activity.presenter.get().startScan(activity.filterType, activity.sortType);
                }
                return;
            default:
                final ClipboardManagerActivity.EditClipContentDialog e = (ClipboardManagerActivity.EditClipContentDialog)target;
                final EditText editText = (EditText) extra;
                // The hosting activity owns the presenter and currentClip. The dialog must still
                // be attached, or this is null.
                final ClipboardManagerActivity editClipContentDialog = (ClipboardManagerActivity)e.getActivity();
                // The text is read at the moment the button is clicked and used as is, with no
                // trimming.
                final String newContent = editText.getText().toString();
                // currentClip marks which clip is replaced. The save runs before the dialog is
                // dismissed.
                editClipContentDialog.presenter.get().onClipSaved(editClipContentDialog.currentClip, newContent);
                // The activity is fetched from the dialog again to pass to dismissDialog.
                e.dismissDialog(e.getActivity());
        }
    }
}
