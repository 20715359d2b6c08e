/*
 * MVP view that receives a total count with a list of screenshot groups and exposes its Context.
 */
package screenshotview;

import android.content.Context;

import java.util.ArrayList;

import presenter2.MvpView;

public interface ScreenshotListView extends MvpView {
    void showScreenshotGroups(int totalCount, ArrayList groups);

    Context getContext();
}
