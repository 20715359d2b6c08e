/*
 * View contract that shows or hides a progress indicator and displays a list of adapter items.
 */
package antivirus.view;

import android.content.Context;

import applock.adapter.AdapterItem;

import presenter2.MvpView;

import java.util.List;

public interface RealtimeView extends MvpView {
    void hideProgress();

    void showProgress();

    void showSafetyItems(List<AdapterItem> list);

    Context getContext();
}
