package app.view;

import android.view.View;

import fancy.lib.main.ui.view.PremiumMessageView;
import fancy.lib.main.ui.view.SideMessageView;

/**
 * Click listener that forwards taps to the message view's ActionListener through onMainClicked.
 * When no callback is set, the tap does nothing.
 */
public class SideMessageClickListener implements View.OnClickListener
{
    public final PremiumMessageView messageView;

    public SideMessageClickListener( PremiumMessageView messageView )
    {
        this.messageView = messageView;
    }

    public void onClick( View view )
    {
        SideMessageView.ActionListener listener = messageView.callback;
        if ( listener != null )
        {
            listener.onMainClicked();
        }
    }
}
