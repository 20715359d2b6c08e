/*
 * Dialog button handler that confirms a JavaScript prompt with the text the user entered.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult promptResult;
    public final EditText input;

    public JsPromptConfirmListener(JsPromptResult jsPromptResult, EditText editText) {
        this.promptResult = jsPromptResult;
        this.input = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time; an empty field confirms with an empty string, which is
        // not the same answer as cancelling the prompt.
        this.promptResult.confirm(this.input.getText().toString());
    }
}
