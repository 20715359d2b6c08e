/*
 * MVP view contract whose only added member is access to a Context.
 */
package app.toolpage;

import android.content.Context;

import presenter2.MvpView;

public interface ToolPageHost extends MvpView {
    Context getContext();
}
