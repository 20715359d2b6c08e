package com.applovin.impl.sdk;

import app.melmerel.recycle.RecycledFileList;
import contract.IFileRecycleBinView;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter;
import java.util.List;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ads.mediation.AdRevenueReporter;
import ads.mediation.AppOpenAdManager;
import adtype.AdType;

import contract.SimilarPhotosView;
import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Timed;

/**
 * The app's merged lambda (not AppLovin code): reports the revenue of a shown MAX app-open ad
 * under its scene and impression id.
 */
public final class g0_2 implements MaxAdRevenueListener, Consumer<Object> {
    /**
     * Fields of one constructor stay null in the other: these three only for the revenue form.
     */
    public final AppOpenAdManager.MaxAppOpenAdLoader loader;
    public final String scene;
    public final String impressionId;
    // Stream consumers of presenters (kind 3: recycle bin files, kind 4: similar photos results).
    public final Object target;
    public final int kind;

    public g0_2(Object target, int kind) {
        this.loader = null;
        this.scene = null;
        this.impressionId = null;
        this.target = target;
        this.kind = kind;
    }

    public g0_2(AppOpenAdManager.MaxAppOpenAdLoader loader, String scene, String impressionId) {
        this.loader = loader;
        this.scene = scene;
        this.impressionId = impressionId;
        this.target = null;
        // Kind -1 makes accept fall to the default and do nothing for the revenue form.
        this.kind = -1;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        // Needs the loader constructor; loader is null in the target form.
        AdRevenueReporter.getInstance().reportMaxAdRevenue(this.loader.application, AdType.AppOpen, ad, this.scene, this.impressionId);
    }

    @Override
    public final void accept(Object value) {
        // Unknown kinds fall to the default and are ignored rather than thrown.
        switch (kind) {
            case 3: {
                // The recycle bin's loaded groups are shown by its screen.
                FileRecycleBinPresenter presenter = (FileRecycleBinPresenter) target;
                IFileRecycleBinView view = (IFileRecycleBinView) presenter.view;
                // Once the screen is detached the view is null and the groups are dropped.
                if (view != null) {
                    // The value must be a List of RecycledFileList; the cast is unchecked.
                    view.showRecycledFiles((List<RecycledFileList>) value);
                }
                break;
            }
            case 4: {
                // A grouping result (timestamped): checked means a sharpness score changed in
                // place, otherwise it carries the groups found so far.
                AlvaVelMainPresenter presenter = (AlvaVelMainPresenter) target;
                AlvaVelMainPresenter.ResultState state =
                        (AlvaVelMainPresenter.ResultState) ((Timed) value).value();
                SimilarPhotosView view = (SimilarPhotosView) presenter.view;
                // A detached screen drops the result.
                if (view == null) {
                    return;
                }
                if (state.checked) {
                    view.notifyDataChanged();
                } else {
                    view.onGroupsLoaded(state.photos);
                }
                break;
            }
            default:
                break;
        }
    }
}
