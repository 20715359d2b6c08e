/*
 * MVP view that receives a list of PackageItem entries to show and exposes its Context.
 */
package screenshotview;

import android.content.Context;

import java.util.List;

import apppackage.PackageItem;
import presenter2.MvpView;

public interface ScreenshotsView extends MvpView {
    void showScreenshots(List<PackageItem> items);
    Context getContext();
}
