/*
 * A click listener whose behaviour is chosen by mode. Mode 0 opens an uninstall confirmation for
 * the app manager's selected packages, and any other mode hides a photo viewer's detail panel.
 */
package app.appmanager.listener;

import android.os.Bundle;
import android.view.View;

import app.cleanup.PackageSizeCache;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import java.util.HashSet;

import photoview.PhotoViewFragment;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object obj;

    /**
     * The object passed in must match the mode, an AppManagerActivity for 0 and a
     * PhotoViewFragment otherwise, or the cast in onClick throws.
     */
    public SelectionClickListener(Object ins, int mode) {
        this.mode = mode;
        this.obj = ins;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AppManagerActivity activity = (AppManagerActivity) this.obj;
                HashSet selectedPackages = activity.selectedPackages;

                // A null or empty selection shows no dialog.
                if (selectedPackages != null && selectedPackages.size() > 0) {
                    PackageSizeCache sizeCache = PackageSizeCache.getInstance();
                    long totalFreeSpace = 0L;

                    // -2 marks a package whose size is not known
                    for (String pkgName : (HashSet<String>) selectedPackages) {
                        long pkgSize = sizeCache.getSize(pkgName);
                        // Worked example: sizes 100, -2 and 50 give a total of 150, while the
                        // count stays 3 because packages of unknown size are still counted.
                        if (pkgSize != -2L) {
                            totalFreeSpace += pkgSize;
                        }
                    }

                    int count = selectedPackages.size();
                    AppManagerActivity.UninstallConfirmDialogFragment dialog = new AppManagerActivity.UninstallConfirmDialogFragment();

                    Bundle args = new Bundle();
                    // The count and the space total travel to the dialog as fragment arguments
                    // under these keys.
                    args.putInt("UNINSTALL_APPS_COUNT", count);
                    args.putLong("FREE_UP_SPACE_SIZE", totalFreeSpace);
                    dialog.setArguments(args);
                    dialog.show(activity, "uninstall_confirm_dialog");
                }
                return;
            default:
                ((PhotoViewFragment) this.obj).detailPanel.setVisibility(8);
        }
    }
}
