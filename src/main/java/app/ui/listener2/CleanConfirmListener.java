/*
 * Runs when the clean confirmation dialog is confirmed. It passes a set of photos to the
 * presenter's applySelection and logs a clean_similar_photos event with a range bucket of the
 * set's size. The Bundle given at construction chooses the set. If clean_group is true, the set is
 * the selected photos of the section at group_position; otherwise it is everything the adapter
 * collects as selected. The which argument is not read.
 */
package app.ui.listener2;

import android.content.DialogInterface;
import android.os.Bundle;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

import analytics.Analytics;

import presenter2.PresenterHolder;

import contract.CleanPresenter;

import recyclebin.PhotoFolder;
import recyclebin.PhotoFileItem;

import app.common.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CleanConfirmListener implements DialogInterface.OnClickListener
{
	public final AlvaVelMainActivity.ConfirmCleanDialogFragment fragment;
	public final Bundle arguments;

	public CleanConfirmListener(AlvaVelMainActivity.ConfirmCleanDialogFragment fragment, Bundle arguments)
	{
		this.fragment = fragment;
		this.arguments = arguments;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AlvaVelMainActivity activity = (AlvaVelMainActivity) fragment.getActivity();
		// getActivity returns null once the fragment is detached, so a click arriving after that
		// is dropped instead of dereferencing null.
		if(activity != null)
		{
			PresenterHolder<CleanPresenter> presenterHolder = activity.presenter;
			Bundle args = arguments;
			if(args.getBoolean("clean_group"))
			{
				int groupPosition = args.getInt("group_position");
				PhotoFolder group = (PhotoFolder) activity.photoAdapter.getSection(groupPosition);
				Set<PhotoFileItem> selectedPhotos = group.selectedPhotos;
				presenterHolder.getPresenter().applySelection(selectedPhotos);
				HashMap<String, Object> params = new HashMap<>();
				params.put("range", ThreadUtils.getCountRange(selectedPhotos.size()));
				Analytics.getInstance().logEvent("clean_similar_photos", params);
			}
			else
			{
				HashSet<PhotoFileItem> photos = activity.photoAdapter.collectSelected();
				presenterHolder.getPresenter().applySelection(photos);
				HashMap<String, Object> params = new HashMap<>();
				params.put("range", ThreadUtils.getCountRange(photos.size()));
				Analytics.getInstance().logEvent("clean_similar_photos", params);
			}
		}
	}
}
