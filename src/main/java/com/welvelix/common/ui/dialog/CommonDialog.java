package com.welvelix.common.ui.dialog;

import android.content.Context;

/**
 * The app's dialog fragment and builder under another name.
 */
public class CommonDialog extends ThDialog {

    /**
     * Same as ThDialog.ThinkDialogFragment; adds nothing.
     */
    public static class BaseDialogFragment<HOST> extends ThDialog.ThinkDialogFragment<HOST> {
    }

    /**
     * Same as ThinkDialogBuilder; adds nothing.
     */
    public static class Builder extends ThDialog.ThinkDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
