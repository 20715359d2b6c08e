/*
 * Delivers a result to a presenter's view, choosing the presenter type and the view call from the
 * kind passed at construction.
 */
package app.ui2;


import fancy.lib.appmanager.ui.view.AppBackupView;
import app.view.messaging.MessagingView;
import app.packageinfo.PackageInfoList;

import fancy.lib.appdiary.ui.presenter.YearlyAppUsagePresenter;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import java.util.ArrayList;

/**
 * One runnable for callbacks selected by kind: 1 delivers package info (yearly app usage), others
 * deliver a backup app list.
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
    // Casts follow the kind, so target and argument must match it: kind 1 needs a
    // YearlyAppUsagePresenter and a PackageInfoList, any kind other than 0 or 1 an
    // AppBackupManagerPresenter and an ArrayList, or run throws ClassCastException.
    switch(i) {
      default:
        AppBackupManagerPresenter presenter = (AppBackupManagerPresenter) target;
        ArrayList arrayList = (ArrayList) argument;
        AppBackupView view = (AppBackupView) presenter.view;
        // A null view means the result is dropped without error.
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
      // Kind 0 (removing an activity callback) is not used by the app.
      case 0:
        // Kind 0 does nothing and ignores target and argument.
        return;
    }
  }
}
