package app.ui2;

import com.welvelix.common.activity.ThinkActivity;

import fancy.lib.appmanager.ui.view.AppBackupView;
import app.view.messaging.MessagingView;
import app.packageinfo.PackageInfoList;

import fancy.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import java.util.ArrayList;

/**
 * One runnable for three callbacks selected by kind: 0 removes an activity callback, 1 delivers
 * package info, others deliver a backup app list.
 */
public final class CallbackRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  public CallbackRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    int i = this.kind;

    Object target = this.target;
    Object argument = this.argument;
    switch(i) {
      default:
        AppBackupManagerPresenter presenter = (AppBackupManagerPresenter) target;
        ArrayList arrayList = (ArrayList) argument;
        AppBackupView view = (AppBackupView) presenter.view;
        // A detached presenter has no view, so the result is dropped.
        if (view == null) {
          return;
        } else {
          view.showApkList(arrayList);
          return;
        }
      case 1:
        YearlyAppUsagePresenter appInfoPresenter = (YearlyAppUsagePresenter) target;
        PackageInfoList packageInfoList = (PackageInfoList) argument;
        MessagingView messagingView = (MessagingView) appInfoPresenter.view;
        if (messagingView == null) {
          return;
        } else {
          messagingView.showMessage(packageInfoList);
        }
        return;
      // Case 0 falls out of the switch into the code below; the other cases return first.
      case 0:
    }
    ThinkActivity thinkActivity = (ThinkActivity) target;
      ThinkActivity.a_2 callback = (ThinkActivity.a_2) argument;
      boolean b = thinkActivity.b;
      // The callback is only removed while the activity's b flag is false.
      if (!b) {
        thinkActivity.e.remove(callback);
      }
  }
}
