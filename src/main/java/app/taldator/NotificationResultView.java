/*
 * View contract for notification results, with a loading state and a context.
 */
package app.taldator;

import android.content.Context;

import presenter2.MvpView;

import java.util.ArrayList;

public interface NotificationResultView extends MvpView {
    void showResults(ArrayList packageItems);

    Context getContext();

    void showLoading();
}
