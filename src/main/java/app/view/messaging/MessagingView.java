/*
 * View contract for showing a PackageInfoList as a message, with access to a Context.
 */
package app.view.messaging;

import android.content.Context;

import app.packageinfo.PackageInfoList;

import presenter2.MvpView;

public interface MessagingView extends MvpView {
    void showMessage(PackageInfoList packageInfoList);
    Context getContext();
}
