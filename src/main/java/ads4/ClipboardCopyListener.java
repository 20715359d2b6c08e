package ads4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import fancy.lib.ads.AdsDebugActivity;

/**
 * The TC string dialog's Copy button: puts the string on the clipboard.
 */
public final class ClipboardCopyListener implements DialogInterface.OnClickListener {
    public final AdsDebugActivity.TcStringDialogFragment fragment;
    public final String text;

    public ClipboardCopyListener(AdsDebugActivity.TcStringDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.fragment.getContext();
        // The fragment may be detached by the time the button fires; then nothing is copied.
        if (context == null) {
            return;
        }
        // If the clipboard service is null, both the copy and the toast are skipped.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "TCString" is only the clip's label; what is pasted is the text itself.
            clipboard.setPrimaryClip(ClipData.newPlainText("TCString", this.text));
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }
}
