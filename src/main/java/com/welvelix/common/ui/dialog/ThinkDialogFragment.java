package com.welvelix.common.ui.dialog;

/**
 * The app's dialog fragment under another name, with its nested fragment types.
 */
public class ThinkDialogFragment<HOST> extends ThinkDialog.ThinkDialogFragment<HOST> {

    /**
     * Both nested types add nothing to ThinkDialogFragment; they only give the same fragment two
     * more names to extend.
     */
    public static class ThDialogFragment<HOST> extends ThinkDialogFragment<HOST> {
    }

    public static class ActivityDialogFragment<HOST> extends ThinkDialogFragment<HOST> {
    }
}
