/*
 * Shows and dismisses dialog fragments for one fragment manager without failing after its state is
 * saved. A show while state is saved is stored as a PendingDialogShow holding a BackgroundTask,
 * and the ResumeObserver registered in the constructor runs and clears those on resume; dismissing
 * removes pending shows with the same tag, and hasDialogOrPending checks both the manager and the
 * queue.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import app.core2.Logger;

import logtext.LogMessageBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogHostDelegate {
  public static final Logger logger = new Logger("DialogShowDismissHostDelegate");

  public final FragmentManager fragmentManager;
  /**
   * Holds PendingDialogShow entries in the order they were queued; ResumeObserver runs and clears
   * them, and dismissDialogSafely prunes them by tag.
   */
  public final ArrayList pendingShows;
  public final Object owner;
  public final FragmentActivity activity;

  public DialogHostDelegate(FragmentManager fragmentManager, LifecycleOwner lifecycleOwner, FragmentActivity activity) {
    final ArrayList arrayList = new ArrayList();
    this.pendingShows = arrayList;
    this.fragmentManager = fragmentManager;
    this.owner = lifecycleOwner;
    this.activity = activity;
    // The observer is added once per delegate, so every resume of this owner drains this
    // delegate's queue.
    lifecycleOwner.getLifecycle().addObserver(new ResumeObserver(this));
  }

  public static final class PendingDialogShow {
    public Runnable runnable;
    public String tag;
  }

  public final void dismissDialogSafely(String string) {
    final FragmentManager parent = this.fragmentManager;
    final DialogFragment dialogFragment = (DialogFragment) parent.findFragmentByTag(string);
    final StringBuilder stringBuilder = LogMessageBuilder.of("--> dismissDialogFragmentSafely, tag:", string, ", StateSaved: ");
    stringBuilder.append(parent.isStateSaved());
    stringBuilder.append(", dialog exist:");
    final boolean dialogExists = dialogFragment != null;
    stringBuilder.append(dialogExists);
    stringBuilder.append(", Owner:");
    stringBuilder.append(this.owner.getClass().getSimpleName());
    stringBuilder.append(", activity:");
    stringBuilder.append(this.activity.getClass().getSimpleName());
    final String msg = stringBuilder.toString();
    logger.log(msg);
    if (dialogFragment != null) {
      // dismissAllowingStateLoss lets the dismiss go through even after state is saved, where a
      // plain dismiss would throw IllegalStateException.
      dialogFragment.dismissAllowingStateLoss();
    }
    // A null tag skips the queue, so it never removes pending shows, even ones queued with a null
    // tag.
    if (string != null) {
      final ArrayList arrayList = this.pendingShows;
      final Iterator it = arrayList.iterator();
      while (it.hasNext()) {
        final String tag = ((PendingDialogShow) it.next()).tag;
        if (string.equals(tag)) {
          final StringBuilder stringBuilder2 = LogMessageBuilder.of("--> dialog show delay runnable removed, tag: ", string, ", Owner:");
          stringBuilder2.append(this.owner.getClass().getSimpleName());
          stringBuilder2.append(", activity:");
          stringBuilder2.append(this.activity.getClass().getSimpleName());
          final String msg2 = stringBuilder2.toString();
          logger.log(msg2);
          // Removing through the iterator keeps the loop valid; every queued entry with this tag
          // is dropped, not just the first.
          it.remove();
        }
      }
    }
  }

  public final void executePendingTransactionsSafely() {
    // Skips the flush once the activity is destroyed; an IllegalStateException from the flush is
    // logged and swallowed.
    if (this.activity.isDestroyed()) {
      return;
    }
    try {
      final FragmentManager parent = this.fragmentManager;
      parent.executePendingTransactions();
    } catch (IllegalStateException e) {
      logger.logError(null, e);
    }
  }

  public final boolean hasDialogOrPending(String tag) {
    final DialogFragment dialogFragment = (DialogFragment) this.fragmentManager.findFragmentByTag(tag);
    // A fragment found by tag answers true at once; otherwise the queue is scanned and the answer
    // is true only if some entry has an equal non-null tag.
    if (dialogFragment == null) {
      final ArrayList arrayList = this.pendingShows;
      final Iterator it = arrayList.iterator();
      String pendingTag;
      do {
        if (!it.hasNext()) {
          return false;
        }
        pendingTag = ((PendingDialogShow) it.next()).tag;
      } while (pendingTag == null || !pendingTag.equals(tag));
    }
    return true;
  }

  public final void showDialogSafely(DialogFragment dialogFragment, String string) {
    final FragmentManager parent = this.fragmentManager;
    final StringBuilder stringBuilder = LogMessageBuilder.of("--> showDialogFragmentSafely, tag:", string, ", StateSaved: ");
    stringBuilder.append(parent.isStateSaved());
    stringBuilder.append(", Owner:");
    stringBuilder.append(this.owner.getClass().getSimpleName());
    stringBuilder.append(", activity:");
    stringBuilder.append(this.activity.getClass().getSimpleName());
    String msg = stringBuilder.toString();
    final Logger logger = DialogHostDelegate.logger;

    logger.log(msg);
    // When state is not saved the show is committed now and flushed, so a lookup by tag right
    // after sees it.
    final boolean stateSaved = parent.isStateSaved();
    if (!stateSaved) {
      dialogFragment.show(parent, string);
      executePendingTransactionsSafely();
    } else {
      // State already saved: queue the show until the owner resumes.
      final StringBuilder tag = LogMessageBuilder.of("--> Delay show dialog, tag:", string, ", state saved: true, Owner:");
      tag.append(this.owner.getClass().getSimpleName());
      tag.append(", activity:");
      tag.append(this.activity.getClass().getSimpleName());
      msg = tag.toString();
      logger.log(msg);
      // The queued runnable repeats the same show and flush when run; showing the same tag twice
      // while saved queues two entries.
      final BackgroundTask backgroundTask = new BackgroundTask(this, dialogFragment, string);
      final PendingDialogShow value = new PendingDialogShow();
      value.runnable = backgroundTask;
      value.tag = string;
      final ArrayList arrayList = this.pendingShows;
      arrayList.add(value);
      return;
    }
  }
}
