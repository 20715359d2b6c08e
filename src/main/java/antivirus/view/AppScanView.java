/*
 * View contract told when an app scan finishes and given the resulting app list and package set.
 */
package antivirus.view;

import android.content.Context;

import presenter2.MvpView;

import java.util.ArrayList;
import java.util.HashSet;

public interface AppScanView extends MvpView {
    void onAppScanFinished();

    void showAppScanResult(ArrayList apps, HashSet packages);

    Context getContext();
}
