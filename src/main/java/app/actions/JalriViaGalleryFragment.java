/*
 * JalriViaGalleryFragment shows device photos in a sectioned grid. Each section has one full-width
 * header row followed by its photos, and the user can select photos there and then go on to the
 * preview. The presenter loads the data and returns it through showImages. The fragment's adapter
 * and layout manager are shared with the helper listeners, which read them back through their
 * owner reference. The selection callback lets a full-screen photo viewer read and change the same
 * selection by flat photo index. An album sheet, fed through ObjectStore, lists the albums.
 */
package app.actions;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.ye_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.view.ImageCheckBox;
import fancy.lib.jalrivia.ui.presenter.JalriViaGalleryPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.cleaner.ui.AlbumAdapter;
import app.cleaner.ui.PhotoGridAdapter;
import app.gallery.ImageDataSource;
import app.gallery.ImageEntry;
import app.gallery.ImageModel;
import app.presenter.binding.PresenterBindingAnnotation;
import app.dialog.HostDialogFragment;
import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;
import app.servicestarter.ObjectStore;
import app.ui.scroll.DisplayUtils;
import ui.sectionadapter.SectionedAdapter;
import ui.sectionadapter.SpacingDecoration;
import contract.PhotoCompressGalleryPresenter2;
import contract.PhotoCompressGalleryView;
import photoview.PhotoViewFragment;
import presenter2.PresenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@PresenterBindingAnnotation(JalriViaGalleryPresenter.class)
public class JalriViaGalleryFragment extends PresenterActivity<PhotoCompressGalleryPresenter2> implements PhotoCompressGalleryView, PhotoViewFragment.PhotoHost {
    public PhotoGridAdapter adapter;
    public View bottomBar;
    public View emptyView;
    public GridLayoutManager layoutManager;
    public boolean loaded = false;
    public Button nextButton;
    public ImageCheckBox selectAllCheckBox;
    /**
     * selectionMap is created empty here and nothing in this class reads or writes it.
     */
    public final HashMap selectionMap = new HashMap<>();
    public TextView titleText;
    /**
     * The photo viewer works in flat indexes across all sections; this provider turns them into
     * the adapter's sectioned positions and per-section selection sets.
     */
    public final PhotoViewFragment.PhotoDataProvider selectionCallback = new PhotoViewFragment.PhotoDataProvider() {
        @Override
        public final PhotoViewFragment.PhotoItem getItem(int index) {
            return (PhotoViewFragment.PhotoItem) adapter.flatPhotos.get(index);
        }

        @Override
        public final void setSelected(int index, boolean selected) {
            PhotoGridAdapter photoGridAdapter = adapter;
            List<ImageDataSource> list = photoGridAdapter.sections;
            // Map the photo index to its adapter position, counting one header row per section
            int adapterPosition = 0;
            int rowCount = 0;
            int photoCount = 0;
            for (ImageDataSource imageDataSource : list) {
                int childStart = rowCount + 1;
                int size = imageDataSource.items.size() + photoCount;
                if (size > index) {
                    adapterPosition = (index - photoCount) + childStart;
                    break;
                }
                rowCount = childStart + imageDataSource.items.size();
                photoCount = size;
            }
            SectionedAdapter.Position position = SectionedAdapter.SectionHelper.findPosition(adapterPosition, list);
            ImageDataSource imageDataSource2 = (ImageDataSource) photoGridAdapter.getSection(position.group);
            if (imageDataSource2 != null) {
                ImageModel imageModel = (ImageModel) imageDataSource2.getItem(position.child);
                if (imageModel != null) {
                    // The section's ids set is the selection store; getSelectedPhotos and the
                    // select-all handler use the same sets.
                    HashSet hashSet = imageDataSource2.ids;
                    if (selected) {
                        hashSet.add(imageModel);
                    } else {
                        hashSet.remove(imageModel);
                    }
                    photoGridAdapter.notifyItemChanged(adapterPosition, 1);
                    // This refreshes the photo row, then the row at adapterPosition minus the
                    // child offset minus one, which in the layout above is that section's header
                    // (6 - 1 - 1 = 4). Payload 1 asks for a partial rebind.
                    photoGridAdapter.notifyItemChanged((adapterPosition - position.child) - 1, 1);
                    photoGridAdapter.refreshSelectionState();
                }
            }
        }

        @Override
        public final boolean isSelected(int index) {
            // The lookup goes through the whole selected list, so the cost grows with the number
            // of selected photos.
            return JalriViaGalleryFragment.this.adapter.getSelectedPhotos().contains((ImageModel) JalriViaGalleryFragment.this.adapter.flatPhotos.get(index));
        }

        @Override
        public final int getCount() {
            return JalriViaGalleryFragment.this.adapter.flatPhotos.size();
        }

        @Override
        public final int getSelectedCount() {
            return JalriViaGalleryFragment.this.adapter.getSelectedPhotos().size();
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int index) {
            ImageModel imageModel = (ImageModel) JalriViaGalleryFragment.this.adapter.flatPhotos.get(index);
            com.bumptech.glide.Glide.with(photoView.getContext()).load(imageModel.path).into(photoView);
        }
    };

    /**
     * AlbumSheetFragment is the album picker sheet. It reads the album list that the caller stored
     * in ObjectStore under "album_list".
     */
    public static class AlbumSheetFragment extends HostDialogFragment.FragmentHostDialogFragment<JalriViaGalleryFragment> {
        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.sheet_photo_compress_album_list, viewGroup, false);
            View findViewById = inflate.findViewById(R.id.v_empty_view);
            RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_albums);
            List albums = (List) ObjectStore.getInstance().take("album_list");
            // With no stored list, or an empty one, the empty view is shown (0 is View.VISIBLE)
            // and the list gets no adapter.
            if (albums == null || albums.isEmpty()) {
                findViewById.setVisibility(0);
            } else {
                // The first album's model is passed to the adapter as well as the full list.
                ImageModel firstModel = ((ImageEntry) albums.get(0)).model;
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(4.0f)));
                AlbumAdapter albumAdapter = new AlbumAdapter(albums, firstModel);
                albumAdapter.dialogHolder = new AlbumSheetRef(this);
                recyclerView.setAdapter(albumAdapter);
            }
            return inflate;
        }
    }

    @Override
    public final PhotoViewFragment.PhotoDataProvider getPhotoDataProvider() {
        return selectionCallback;
    }

    @Override
    public final void showImages(ArrayList arrayList) {
        bottomBar.setVisibility(0);
        emptyView.setVisibility(arrayList.isEmpty() ? 0 : 8);
        adapter.setGroups(arrayList);
        this.loaded = true;
        layoutManager.scrollToPosition(0);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Context context = getContext();
        if (!(this.layoutManager == null || context == null)) {
            // The column count is the screen's larger dp size divided by 140, with a floor of 3.
            // For example, 840 dp gives 6 columns, while 360 dp gives 2, which is raised to 3.
            this.layoutManager.setSpanCount(Math.max(3, ((int) AppUtils.getScreenMaxDp(context)) / 140));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_photo_compress_gallery, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View inflate = View.inflate(getContext(), R.layout.view_title_seletor, null);
        this.titleText = (TextView) inflate.findViewById(R.id.tv);
        TitleBar titleBar = (TitleBar) view.findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.titleBar.customTitleView = inflate;
        configure.setBackClickListener(new FinishClickListener(this));
        configure.apply();
        // The title starts on the recent photos; the tap handler on the title view is passed this
        // fragment.
        this.titleText.setText(R.string.recently);
        inflate.findViewById(R.id.v_root).setOnClickListener(new ye_2(this, 1));
        // The adapter must exist before the listeners and helpers below, which read it through
        // this fragment.
        this.adapter = new PhotoGridAdapter();
        this.adapter.host = new GalleryRef(this);
        this.emptyView = view.findViewById(R.id.v_empty_view);
        this.selectAllCheckBox = (ImageCheckBox) view.findViewById(R.id.cb_select_all);
        this.bottomBar = view.findViewById(R.id.v_bottom_bar);
        this.nextButton = (Button) view.findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(new JalriViaActionListener(this, 0));
        view.findViewById(R.id.v_select_all_area).setOnClickListener(new SelectAllClickListener(this, 0));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_images);
        // The same column rule as onConfigurationChanged, applied when the view is created.
        int screenMaxDp = Math.max(3, ((int) AppUtils.getScreenMaxDp(view.getContext())) / 140);
        this.layoutManager = new GridLayoutManager(getContext(), screenMaxDp);
        this.layoutManager.setSpanSizeLookup(new GallerySpanSizeLookup(this));
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
        DisplayUtils.setupFastScroller(recyclerView, false, new GalleryTitleProvider(this));
        // The load is requested last, once the adapter and layout manager are attached, because
        // showImages writes into both.
        this.presenterHolder.getPresenter().loadData();
    }
}
