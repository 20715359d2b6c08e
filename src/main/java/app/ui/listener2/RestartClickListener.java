/*
 * The action code decides what the click does. Code 0 passes the photos returned by the recycle
 * bin adapter's collectAllPhotos to the presenter's restorePhotos and logs a range bucket of the
 * count. Any other code resets the speed test screen and starts a new run. The reset shows the
 * gauge, hides the animation container, and shows "- -" in both speed labels. It then rebuilds the
 * chart controller's task list with fresh download and upload tasks before asking the presenter to
 * start the test.
 */
package app.ui.listener2;

import android.view.View;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import runner.DelayedStartRunnable;

import analytics.Analytics;

import chart.SpeedChartController;

import app.common.ThreadUtils;

// Action 0 restores photos from the similar photo recycle bin, any other action restarts the network speed test.
public final class RestartClickListener implements View.OnClickListener
{
	public final int action;
	public final AppBaseActivity activity;

	public RestartClickListener(AppBaseActivity activity, int action)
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
				AlvaVelRecycleBinActivity activity = (AlvaVelRecycleBinActivity) this.activity;
				ArrayList photos = activity.adapter.collectAllPhotos();
				activity.presenter.getPresenter().restorePhotos(photos);
				HashMap<String, Object> params = new HashMap<>();
				params.put("range", ThreadUtils.getCountRange(photos.size()));
				Analytics.getInstance().logEvent("restore_similar_photos", params);
				break;
			}
			default:
			{
				NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) this.activity;
				Analytics.getInstance().logEvent("ACT_NetworkSpeedTestRestart", null);
				activity.gaugeView.setVisibility(View.VISIBLE);
				activity.lottieContainer.setVisibility(View.GONE);
				activity.gaugeView.reset();
				activity.uploadSpeedText.setText("- -");
				activity.downloadSpeedText.setText("- -");
				SpeedChartController chartController = activity.chartController;
				// State 1 and a maxSpeed of 100 are set before the tasks are rebuilt, so the new
				// run does not start from the previous run's values.
				chartController.state = 1;
				chartController.maxSpeed = 100.0F;

				// The old tasks are cleared so the list ends up holding only the two tasks added
				// below. A null list is skipped rather than cleared.
				List tasks = chartController.taskList.tasks;
				if (tasks != null)
				{
					tasks.clear();
				}
				chartController.taskList.reset();

				// Download is made current first and upload second, so after these steps upload is
				// the current task and the list holds download then upload.
				chartController.downloadTask = chartController.createTask(SpeedChartController.Direction.DOWNLOAD);
				chartController.taskList.setCurrentTask(chartController.downloadTask);
				chartController.taskList.tasks.add(chartController.downloadTask);

				chartController.uploadTask = chartController.createTask(SpeedChartController.Direction.UPLOAD);
				chartController.taskList.setCurrentTask(chartController.uploadTask);
				chartController.taskList.tasks.add(chartController.uploadTask);

				// 8 is View.GONE; this hides any error text left from an earlier run.
				activity.errorText.setVisibility(8);
				activity.presenter.getPresenter().startTest();
				// The runnable is posted one second after startTest is requested.
				activity.handler.postDelayed(new DelayedStartRunnable(activity, 1), 1000);
				break;
			}
		}
	}
}
