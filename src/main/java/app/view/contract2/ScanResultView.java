/*
 * View contract for switching between empty and content states, with a Context.
 */
package app.view.contract2;

import android.content.Context;

import presenter2.MvpView;

public interface ScanResultView extends MvpView {
    void showEmpty();
    void showContent();
    Context getContext();
}
