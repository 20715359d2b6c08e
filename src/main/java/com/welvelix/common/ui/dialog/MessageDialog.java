package com.welvelix.common.ui.dialog;

import android.content.Context;

/**
 * An alert dialog with a message and buttons (AppDialog under another name).
 */
public class MessageDialog extends AppDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder extends AppDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected AppDialog newDialog() {
            return new MessageDialog(context);
        }
    }
}
