/*
 * On confirmation, it takes the photos returned by the recycle bin adapter's collectAllPhotos and
 * passes them to the presenter's deletePhotos. It then logs the delete event with a range bucket
 * of how many there were.
 */
package app.ui.listener2;

import android.content.DialogInterface;

import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;

import analytics.Analytics;

import app.common.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	public final AlvaVelRecycleBinActivity.ConfirmDeleteDialogFragment fragment;

	public DeleteConfirmListener(AlvaVelRecycleBinActivity.ConfirmDeleteDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AlvaVelRecycleBinActivity activity = (AlvaVelRecycleBinActivity) fragment.getActivity();
		// The same list is both deleted and counted, so the logged range always matches what the
		// presenter received.
		ArrayList photos = activity.adapter.collectAllPhotos();
		activity.presenter.getPresenter().deletePhotos(photos);
		HashMap<String, Object> params = new HashMap<>();
		params.put("range", ThreadUtils.getCountRange(photos.size()));
		Analytics.getInstance().logEvent("delete_similar_photos_in_recycle_bin", params);
	}
}
