/*
 * Shows a compression preview: a horizontal gallery of the selected photos, a before/after
 * comparison of the current photo, both file sizes, and a quality seek bar. The photo list is
 * taken from the shared object store each time the view is created. showPreviewLoading locks the
 * seek bar and gallery and shows a loading state. setPreviewPhoto then checks that the original
 * and compressed files exist and decodes both in the background into the compare view. The
 * Compress button and the confirm dialog lead on to CompressConfirmClickListener, which reads
 * compressQuality from here.
 */
package app.actions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.beforeafter.BeforeAfterLoadTask;
import app.beforeafter.BigImageSource;
import app.beforeafter.CompareViewResizeConsumer;
import app.cleaner.ui.ListHolder;
import app.core2.ThreadPools;
import app.core3.AppPrefs;
import app.gallery.ImageModel;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.DensityUtils;
import app.servicestarter.ObjectStore;
import app.ui3.DateFormatter;
import contract.PhotoCompressPreviewPresenter2;
import contract.PhotoCompressPreviewView;
import com.applovin.impl.af_2;
import com.applovin.impl.df_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import presenter2.PresenterActivity;
import scroller.ScrollerHelper;
import ui.sectionadapter.SpacingDecoration;

import fancy.lib.jalrivia.ui.presenter.JalriViaPreviewPresenter;
import fancy.lib.jalrivia.ui.view.CompressQualitySeekBar;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;
import fancy.lib.jalrivia.ui.view.scrollerview.ScrollerLayoutManager;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@PresenterBindingAnnotation(JalriViaPreviewPresenter.class)
public class JalriViaPreviewFragment extends PresenterActivity<PhotoCompressPreviewPresenter2>
        implements PhotoCompressPreviewView {

    /**
     * The before and after labels show file sizes formatted by DateFormatter.formatFileSize.
     */
    public TextView afterSizeText;
    public CompressQualitySeekBar qualitySeekBar;
    public TextView beforeSizeText;

    public BeforeAfterCompareView compareView;
    public View loadingView;

    public ListHolder galleryAdapter;
    public ThinkRecyclerView galleryView;

    /**
     * This is the photo last passed to setPreviewPhoto, or null after onViewCreated.
     * showPreviewLoading compares its mediaId to decide whether to reset the comparison.
     */
    public ImageModel currentPhoto;
    /**
     * This starts at 50 and is read by CompressConfirmClickListener when compression is confirmed.
     */
    public int compressQuality = 50;
    public TitleBar titleBar;
    /**
     * These are the photos shown in the gallery, replaced on every onViewCreated.
     */
    public ArrayList selectedPhotos;
    public boolean isReady = false;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding the screen resets the compare view; showing it again does nothing here.
        if (hidden) {
            compareView.resetState();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_compress_preview, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<TitleBar.ButtonInfo> actions = new ArrayList<>();
        Context ctx = view.getContext();
        // The title bar gets a Debug action only when debug is enabled in the app preferences;
        // otherwise it gets an empty button list.
        if (AppPrefs.isDebugEnabled(ctx)) {
            TitleBar.ButtonInfo debugAction = new TitleBar.ButtonInfo(
                            new TitleBar.ButtonIcon(R.drawable.th_ic_vector_more),
                            new TitleBar.ButtonText("Debug"),
                            new DebugMenuListener(this));
            actions.add(debugAction);
        }

        titleBar = view.findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_photo_compress);
        configure.setBackListener(new DialogClickListener(this, 0));
        // The button list must be set before apply(), which pushes the whole configuration to the
        // title bar.
        configure.owner.buttons = actions;
        configure.apply();

        loadingView = view.findViewById(R.id.v_img_loading);

        galleryView = view.findViewById(R.id.rv_gallery);
        compareView = view.findViewById(R.id.before_after);
        beforeSizeText = view.findViewById(R.id.tv_before_size);
        afterSizeText = view.findViewById(R.id.tv_after_size);
        qualitySeekBar = view.findViewById(R.id.compress_quality_seek_bar);
        qualitySeekBar.setListener(new af_2(this));

        View btnCompress = view.findViewById(R.id.btn_compress);

        btnCompress.setOnClickListener(new DeviceStatusClickListener(this, 0));

        ScrollerLayoutManager manager = new ScrollerLayoutManager();
        RecyclerView recyclerView = galleryView;
        // This fails fast if the layout has no rv_gallery view.
        if (recyclerView == null) {
            throw new IllegalArgumentException("The attach RecycleView must not null!!");
        }
        manager.recyclerView = recyclerView;

        int offset = 0;
        // Math.max keeps the offset at zero or above; here it is always 0.
        manager.offset = Math.max(0, offset);

        recyclerView.setLayoutManager(manager);
        // Any fling listener and scroll listeners already on the view are removed, so only the
        // manager's snap helper and scroll listener attached below are active.
        recyclerView.setOnFlingListener(null);
        recyclerView.clearOnScrollListeners();

        manager.snapHelper.attachToRecyclerView(manager.recyclerView);
        manager.recyclerView.addOnScrollListener(manager.scrollListener);
        manager.scrollerHelper = new ScrollerHelper();
        manager.pageCallback = new PreviewPageCallback(this);

        ListHolder adapter = new ListHolder();
        this.galleryAdapter = adapter;
        adapter.listener = new df_2(this);
        this.galleryView.setAdapter(adapter);
        // The 2 dp gap between gallery items is converted to pixels for this screen's density.
        this.galleryView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(2.0f)));

        // take() empties the store entry, so this list is built only once per hand-off; when the
        // entry is already taken, the photos kept from before (or an empty list) are used.
        Object taken = ObjectStore.getInstance().take("photo_compress://images");
        // The list is copied, so later changes to selectedPhotos don't alter the object taken from
        // the store or the previous list.
        ArrayList list = taken != null ? new ArrayList((List) taken)
                : (selectedPhotos != null ? new ArrayList(selectedPhotos) : new ArrayList());
        this.selectedPhotos = list;
        // Clearing the current photo makes the next showPreviewLoading reset the compare view,
        // even for a photo whose id was shown before.
        currentPhoto = null;

        ListHolder galleryAdapter = this.galleryAdapter;
        ArrayList items = galleryAdapter.items;
        // The adapter's own list is refilled in place, then fully redrawn, because it holds items
        // rather than a reference to selectedPhotos.
        items.clear();
        items.addAll(list);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showPreviewLoading(ImageModel photo) {
        // The seek bar and gallery stay locked until setPreviewPhoto or its load callback changes
        // them.
        this.qualitySeekBar.setEnabled(false);
        this.galleryView.setIsInteractive(false);
        this.afterSizeText.setText(getString(io.bidmachine.R.string.loading));

        ImageModel current = this.currentPhoto;
        // If the same photo, by mediaId, is already shown, its images and before-size stay on
        // screen and only the after label reads loading.
        if (current != null && photo.mediaId == current.mediaId) {
            return;
        }
        this.compareView.resetState();
        this.loadingView.setVisibility(View.VISIBLE);
        this.beforeSizeText.setText(
                DateFormatter.formatFileSize(3, photo.size));
    }

    @Override
    public final void setPreviewPhoto(ImageModel photo) {
        // This is recorded before the file checks, so a photo that fails to load still counts as
        // current for the next showPreviewLoading.
        this.currentPhoto = photo;

        File sourceFile = new File(photo.path);
        // If the original file is missing, loading ends, the gallery is unlocked so another photo
        // can be picked, and the seek bar stays disabled.
        if (!sourceFile.exists()) {
            this.loadingView.setVisibility(View.GONE);
            this.qualitySeekBar.setEnabled(false);
            this.galleryView.setIsInteractive(true);
            Toast.makeText(getContext(),
                    R.string.toast_photo_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        String compressedPath = photo.compressedPath;
        // TextUtils.isEmpty also covers a null path; if there is no compressed file, the same
        // recovery applies with a different toast.
        if (TextUtils.isEmpty(compressedPath) || !new File(compressedPath).exists()) {
            this.loadingView.setVisibility(View.GONE);
            this.qualitySeekBar.setEnabled(false);
            this.galleryView.setIsInteractive(true);
            Toast.makeText(getContext(),
                    R.string.toast_fail_to_compress, Toast.LENGTH_SHORT).show();
            return;
        }

        this.afterSizeText.setText(
                DateFormatter.formatFileSize(3, Math.min(photo.compressedSize, photo.size)));

        BigImageSource originalSource = new BigImageSource(photo.path);
        BigImageSource compressedSource = new BigImageSource(compressedPath);
        BeforeAfterCompareView compareView = this.compareView;
        // This callback is handed to the resize consumer, which receives the decoded images when
        // the background task ends.
        DelayedTask callback = new DelayedTask(this, 0);
        BeforeAfterImageView imageView = compareView.imageView;
        CompareViewResizeConsumer loadCallback = new CompareViewResizeConsumer(compareView, callback);
        BeforeAfterImageView.LOG.debug("==> setImages");
        // Both images are decoded off the main thread
        ThreadPools.backgroundExecutor.execute(
                new BeforeAfterLoadTask(imageView, originalSource, compressedSource, loadCallback));
    }

    /**
     * This is the confirmation dialog for compression; its Continue button runs
     * CompressConfirmClickListener, which expects this dialog's parent fragment to be
     * JalriViaPreviewFragment.
     */
    public static class CompressConfirmDialog extends ThinkDialogFragment.ThDialogFragment<JalriViaPreviewFragment> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context ctx = getContext();
            ThinkDialogFragment.ThinkDialogBuilder builder = new ThinkDialogFragment.ThinkDialogBuilder(ctx);
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_confirm_photo_compression);
            builder.setPositiveButton(R.string.th_continue, new CompressConfirmClickListener(this), true);
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            // Both dialog buttons are drawn in the theme's gray text colour; buttonColorSet marks
            // that colour as chosen.
            int color = androidx.core.content.ContextCompat.getColor(ctx, R.color.th_text_gray);
            builder.buttonColorSet = true;
            builder.buttonColor = color;
            return builder.create();
        }
    }
}
