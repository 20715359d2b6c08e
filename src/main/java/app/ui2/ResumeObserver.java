/*
 * Lifecycle observer that, on each resume of the owner, runs in queue order the dialog shows
 * DialogHostDelegate queued while state was saved, then empties the queue and logs the manager's
 * state.
 */
package app.ui2;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads2.AdLogHelper;
import app.core2.Logger;

import java.util.ArrayList;

public final class ResumeObserver implements LifecycleEventObserver {

  public final DialogHostDelegate host;

  public ResumeObserver(DialogHostDelegate host) {
    this.host = host;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_RESUME) {
      Logger logger = DialogHostDelegate.logger;
      DialogHostDelegate dialogHostDelegate = this.host;
      ArrayList arrayList = dialogHostDelegate.pendingShows;

      if (!arrayList.isEmpty()) {
        // The bound is read once, so only entries present at resume are run; the clear below then
        // removes everything in the list.
        final int size = arrayList.size();
        for (int i = 0; i < size; i++) {
          DialogHostDelegate.PendingDialogShow value = (DialogHostDelegate.PendingDialogShow) arrayList.get(i);
          StringBuilder stringBuilder3 = new StringBuilder();
          stringBuilder3.append("--> onResume, delayRunnable run, tag: ");
          AdLogHelper.appendAndLog(stringBuilder3, value.tag, logger);
          // Each run shows the dialog through the host and flushes pending transactions.
          value.runnable.run();
        }
        arrayList.clear();
      }

      final StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("onResume, StateSaved: ");
      final FragmentManager fragmentManager = dialogHostDelegate.fragmentManager;
      stringBuilder.append(fragmentManager.isStateSaved());
      stringBuilder.append(", mDelayUntilResumeRunnableList size:");
      // After a drain this logs 0, since the clear runs before the log.
      stringBuilder.append(arrayList.size());
      stringBuilder.append(", Owner:");
      stringBuilder.append(dialogHostDelegate.owner.getClass().getSimpleName());
      stringBuilder.append(", activity:");
      stringBuilder.append(dialogHostDelegate.activity.getClass().getSimpleName());
      String string3 = stringBuilder.toString();
      logger.log(string3);
    }
  }
}
