/*
 * View contract the clipboard presenter drives: hide progress, show toasts, render entry state and
 * supply a context.
 */
package app.clipboard4;

import android.content.Context;

import app.clipboard.ClipEntryState;

import presenter2.MvpView;

public interface ClipboardBaseView extends MvpView
{
    void hideProgress();

    void showToast( String message );

    void showClipboardData( ClipEntryState entryState );

    Context getContext();
}
