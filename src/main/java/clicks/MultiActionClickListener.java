package clicks;

import android.view.View;

import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;

/**
 * Click handler shared by several screens; kind picks the action. Kind 2: the junk scan
 * preparation screen's back button closes it.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
            default:
                ((PrepareScanJunkActivity) target).finish();
                break;
        }
    }
}
