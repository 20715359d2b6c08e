package com.applovin.impl;

import android.os.Bundle;
import android.view.View;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.main.ui.view.NotificationMessageView;

/**
 * The app's merged lambda (not AppLovin code): a click handler chosen by kind. Kind 3: the
 * clipboard manager's edit button opens the edit dialog on the current clip's text. Kind 4: a click
 * on the home page's notification message goes to its callback's main action.
 */
public final class jc_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public jc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                // With no current clip, the edit button does nothing.
                if (activity.currentClip == null) {
                    return;
                }
                ClipboardManagerActivity.EditClipContentDialog dialog = new ClipboardManagerActivity.EditClipContentDialog();
                Bundle args = new Bundle();
                // The dialog gets the clip text under the "current_clip_content" key.
                args.putString("current_clip_content", activity.currentClip.text);
                dialog.setArguments(args);
                // Shown under the tag "EditClipContentDialog".
                dialog.showSafely(activity, "EditClipContentDialog");
                break;
            }
            case 4: {
                NotificationMessageView messageView = (NotificationMessageView) target;
                // With no callback set, the click is ignored.
                if (messageView.callback != null) {
                    messageView.callback.onMainClicked();
                }
                break;
            }
            default:
                // Kinds other than 3 and 4 are ignored.
                break;
        }
    }
}
