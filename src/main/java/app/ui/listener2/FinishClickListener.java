/*
 * Calls finish on the stored activity after casting it to the screen type that its action code
 * expects. A mismatched pairing throws ClassCastException before finish runs.
 */
package app.ui.listener2;

import android.view.View;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;
import fancy.lib.toolbar.ui.activity.ToolbarSettingActivity;

// Closes the similar photo screen for action 0, the toolbar settings screen otherwise.
public final class FinishClickListener implements View.OnClickListener
{
	public final int action;
	public final AppBaseActivity activity;

	public FinishClickListener(AppBaseActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Both branches end in the same Activity.finish call; the switch only decides which cast
		// must succeed.
		switch(action)
		{
			case 0:
			{
				AlvaVelMainActivity activity = (AlvaVelMainActivity) this.activity;
				activity.finish();
				break;
			}
			default:
			{
				ToolbarSettingActivity activity = (ToolbarSettingActivity) this.activity;
				activity.finish();
				break;
			}
		}
	}
}
