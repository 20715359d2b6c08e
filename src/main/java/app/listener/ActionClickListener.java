/*
 * Routes a view click to one of five unrelated targets, chosen by an int type fixed at
 * construction. The targets are opening a filter dialog, closing an activity, sending bottom bar
 * action codes, calling a static helper, or moving from a welcome screen to a select screen. The
 * one target object is cast to the class its type needs on each click. A wrong pairing therefore
 * throws ClassCastException only when the view is clicked, not when the listener is built.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.inmobi.media.A2;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import fancy.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import fancy.lib.oblebex.ui.view.BrowserBottomBar;

/**
 * The target class must match type: 0 ScanElviFenActivity, 1 AboutActivity, 2 BrowserBottomBar, 3
 * A2, anything else JalriViaWelcomeActivity.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. It is never checked against the target's class.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                // Filter dialog variant 0. The other listeners in this package open variants 1 and
                // 2 under the same fragment tag.
                ScanElviFenActivity.FilterDialog.newInstance(0).showDialog(activity, "TypeFilterDialogFragment");
                return;
            case 1:
                final AboutActivity a = (AboutActivity) target;
                a.finish();
                return;
            case 2:
                final BrowserBottomBar b = (BrowserBottomBar) target;
                // The listener is read again on every click, so one set after this object was
                // built still gets events. If it is null, every click is dropped, including one on
                // an unknown view that would otherwise throw below.
                BrowserBottomBar.Listener listener = b.listener;
                if (listener != null) {
                    if (v == b.backwardButton) {
                        // The codes sent are 1 back, 2 forward, 5 bookmark, 4 tab count and 6
                        // exit. Code 3 is never sent from here.
                        listener.onAction(1);
                    } else if (v == b.forwardButton) {
                        listener.onAction(2);
                    } else if (v == b.bookmarkButton) {
                        // A click on the bookmark button while it is disabled is ignored.
                        if (b.bookmarkEnabled) {
                            listener.onAction(5);
                        }
                    } else if (v == b.tabCountView) {
                        listener.onAction(4);
                    } else {
                        if (v != b.exitButton) {
                            // Any view not among the bottom bar buttons is treated as a wiring error.
                            throw new IllegalStateException("Unexpected button clicked!");
                        }

                        listener.onAction(6);
                    }
                }
                return;
            case 3:
                final A2 a2 = (A2) target;
                A2.a(a2, v);
                return;
            default:
                final JalriViaWelcomeActivity c = (JalriViaWelcomeActivity) target;
                // The select screen is started before finish, while the welcome activity still
                // serves as the Context of the Intent.
                c.startActivity(new Intent(c, JalriViaSelectActivity.class));
                c.finish();
        }
    }
}
