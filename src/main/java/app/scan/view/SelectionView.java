/*
 * View that is given the junk result currently selected.
 */
package app.scan.view;

import android.content.Context;

import app.junk.JunkFinderResult;
import presenter2.MvpView;

public interface SelectionView extends MvpView {
    
    Context getContext();
    void setSelectedFile(JunkFinderResult file);
}
