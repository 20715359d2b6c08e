/*
 * JalriViaActionListener is a click handler chosen by a type code. Type 0 moves from the gallery
 * to the preview inside the select activity: it copies the selected photos, hides the gallery
 * fragment, then adds a new preview fragment or refreshes the existing one, all in one
 * transaction. Any other code finishes a web-view activity. The target must match the code.
 */
package app.actions;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.activity.WebViewActivity;

import fancy.lib.jalrivia.ui.activity.JalriViaSelectActivity;

import fancybattery.clean.security.phonemaster.R;

import app.cleaner.ui.ListHolder;
import app.core2.Logger;
import app.servicestarter.ObjectStore;

import java.util.ArrayList;

public final class JalriViaActionListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public JalriViaActionListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                JalriViaGalleryFragment jalriViaGalleryFragment = (JalriViaGalleryFragment) target;
                JalriViaSelectActivity jalriViaSelectActivity = (JalriViaSelectActivity) jalriViaGalleryFragment.getActivity();
                if (jalriViaSelectActivity != null) {
                    ArrayList arrayList = jalriViaGalleryFragment.adapter.getSelectedPhotos();
                    // The activity and the preview get a copy, so later changes to the adapter's
                    // selection do not change the list being previewed.
                    ArrayList arrayList2 = new ArrayList(arrayList);
                    jalriViaSelectActivity.selectedPhotos = arrayList2;
                    FragmentManager supportFragmentManager = jalriViaSelectActivity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment fragment = jalriViaSelectActivity.getSupportFragmentManager().findFragmentByTag("gallery_fragment");
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                    JalriViaPreviewFragment previewFragment = (JalriViaPreviewFragment) jalriViaSelectActivity.getSupportFragmentManager().findFragmentByTag("preview_fragment");
                    if (previewFragment == null) {
                        JalriViaPreviewFragment jalriViaPreviewFragment = new JalriViaPreviewFragment();
                        ObjectStore.getInstance().put(arrayList2, "photo_compress://images");
                        transaction.add(R.id.fragment_container, jalriViaPreviewFragment, "preview_fragment");
                    } else {
                        transaction.show(previewFragment);
                        // The reused preview gets its own copy of the list, and its current photo
                        // is cleared so no photo from the last run stays selected. Its strip
                        // adapter is then refilled from that list.
                        previewFragment.selectedPhotos = new ArrayList(arrayList2);
                        previewFragment.currentPhoto = null;
                        ListHolder listHolder = previewFragment.galleryAdapter;
                        listHolder.items.clear();
                        listHolder.items.addAll(previewFragment.selectedPhotos);
                        listHolder.notifyDataSetChanged();
                    }
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // has saved its state; the cost is that this change can be lost on restore.
                    transaction.commitAllowingStateLoss();
                    // This records that the preview, not the gallery, is now on screen.
                    jalriViaSelectActivity.isGalleryShown = false;
                }
            }
            default -> {
                WebViewActivity webViewActivity = (WebViewActivity) target;
                Logger logger = WebViewActivity.logger;
                webViewActivity.finish();
            }
        }
    }
}
