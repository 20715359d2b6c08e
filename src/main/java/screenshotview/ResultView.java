/*
 * MVP view that receives a PermissionList result and exposes its Context.
 */
package screenshotview;

import android.content.Context;

import app.permissions.PermissionList;
import presenter2.MvpView;

public interface ResultView extends MvpView {
    void showResult(PermissionList result);
    Context getContext();
}
