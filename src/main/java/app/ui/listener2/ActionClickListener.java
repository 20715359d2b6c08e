/*
 * Routes a button click by the action code fixed at construction. Code 0 totals the sizes of the
 * photos the adapter reports as selected and opens a confirmation dialog carrying that count and
 * size. Any other code only switches the title bar back to view mode. The stored activity must
 * match its code, or the cast in onClick throws ClassCastException.
 */
package app.ui.listener2;

import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

import java.util.HashSet;

import recyclebin.PhotoFileItem;

// Click handler shared by two screens; action 0 is the similar photo screen, any other the permission manager.
public final class ActionClickListener implements View.OnClickListener
{
	public final int action;
	public final AppBaseActivity activity;

	public ActionClickListener(AppBaseActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch(action)
		{
			case 0:
			{
				AlvaVelMainActivity activity = (AlvaVelMainActivity) this.activity;
				long totalSize = 0;
				// The sizes are summed in a long, so a large selection cannot overflow an int. For
				// example, selected sizes 100, 200 and 400 give count 3 and size 700.
				HashSet<PhotoFileItem> photos = activity.photoAdapter.collectSelected();
				for (PhotoFileItem photo : photos)
				{
					totalSize += photo.size;
				}

				int count = photos.size();
				AlvaVelMainActivity.ConfirmCleanDialogFragment fragment = new AlvaVelMainActivity.ConfirmCleanDialogFragment();
				Bundle args = new Bundle();
				// With clean_group false, CleanConfirmListener cleans the whole selection taken
				// from the adapter rather than the photos of one section.
				args.putBoolean("clean_group", false);
				args.putInt("count", count);
				args.putLong("size", totalSize);
				fragment.setArguments(args);
				fragment.showDialog(activity, "ConfirmCleanPhotosDialogFragment");
				break;
			}
			default:
			{
				PermissionManagerMainActivity activity = (PermissionManagerMainActivity) this.activity;
				activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
				break;
			}
		}
	}
}
