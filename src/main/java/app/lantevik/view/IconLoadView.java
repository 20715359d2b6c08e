/*
 * View contract that shows a raw list of icons and provides a Context.
 */
package app.lantevik.view;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;

public interface IconLoadView extends MvpView {

    void showIcons(ArrayList icons);

    Context getContext();
}
