/*
 * SelectAllClickListener is a click handler chosen by a type code. Type 0 toggles select-all in
 * the photo gallery, type 1 closes the antivirus-ready screen, and any other code tells the
 * browser host the current page URL. Each code casts the stored target to its own type.
 */
package app.actions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import fancy.lib.oblebex.ui.view.WebBrowserHomeView;

import app.cleaner.ui.PhotoGridAdapter;
import app.core2.Logger;
import app.gallery.ImageDataSource;
import oblebex.WebBrowserFragment;
import util.UrlHelper;

public final class SelectAllClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SelectAllClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                JalriViaGalleryFragment jalriViaGalleryFragment = (JalriViaGalleryFragment) target;
                Integer payload = 1;
                // The checkbox still shows its state from before the tap. If it is checked, every
                // section's selection is cleared; otherwise every photo is selected.
                if (jalriViaGalleryFragment.selectAllCheckBox.checked) {
                    PhotoGridAdapter photoGridAdapter = jalriViaGalleryFragment.adapter;
                    for (int index = 0; index < photoGridAdapter.sections.size(); index++) {
                        ((ImageDataSource) photoGridAdapter.getSection(index)).ids.clear();
                    }
                    // The full item range is refreshed with payload 1, headers included, so each
                    // row redraws its check state. refreshSelectionState then updates the
                    // select-all control and counts.
                    photoGridAdapter.notifyItemRangeChanged(0, photoGridAdapter.itemCount, payload);
                    photoGridAdapter.refreshSelectionState();
                } else {
                    PhotoGridAdapter photoGridAdapter2 = jalriViaGalleryFragment.adapter;
                    for (int index = 0; index < photoGridAdapter2.sections.size(); index++) {
                        ImageDataSource imageDataSource = (ImageDataSource) photoGridAdapter2.getSection(index);
                        // Adding all of a section's items to its ids set selects every photo;
                        // photos already selected are not counted twice, because ids is a set.
                        imageDataSource.ids.addAll(imageDataSource.items);
                    }
                    photoGridAdapter2.notifyItemRangeChanged(0, photoGridAdapter2.itemCount, payload);
                    photoGridAdapter2.refreshSelectionState();
                }
            }
            case 1 -> {
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) target;
                int defaultFlag = AntivirusEngineReadyActivity.DEFAULT_FLAG;
                activity.finish();
            }
            default -> {
                WebBrowserHomeView webBrowserHomeView = (WebBrowserHomeView) target;
                WebBrowserHomeView.Callback callback = webBrowserHomeView.callback;
                if (callback != null) {
                    // The home view's callback must be a HomeCallback, which holds the owning
                    // browser fragment.
                    WebBrowserFragment webBrowserFragment = ((WebBrowserFragment.HomeCallback) callback).owner;
                    Logger logger = WebBrowserFragment.LOG;
                    FragmentActivity activity = webBrowserFragment.getActivity();
                    if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                        WebBrowserFragment.WebBrowserHost webBrowserHost = (WebBrowserFragment.WebBrowserHost) activity;
                        String url = webBrowserFragment.webView.getUrl();
                        // A blank URL is passed to the host as null, so the host can treat it as
                        // having no page.
                        webBrowserHost.onUrlChanged(UrlHelper.isBlankUrl(url) ? null : url);
                    }
                }
            }
        }
    }
}
