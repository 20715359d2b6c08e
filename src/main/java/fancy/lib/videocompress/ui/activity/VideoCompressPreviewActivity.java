package fancy.lib.videocompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.cache.eviction.VideoSizeUtils;
import app.compress.VideoCompressManager;
import app.core2.Logger;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.ByteFormatter;
import app.ui.listener.ClickDispatchListener;
import app.ui.listener.FileExistsPredicate;
import app.ui.listener.ItemClickListener;
import app.ui.listener.PreviewActionClickListener;
import app.ui.listener.ProgressSeekListener;
import app.ui.listener.ReplaceDialogClickListener;
import app.ui.listener.ScrollStateListener;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import fancy.lib.videocompress.ui.view.CenterSelectLayoutManager;
import fancybattery.clean.security.phonemaster.R;
import fz.CompressPreviewContract;
import fz.CompressPreviewView;
import views.ViewInflater;
import videomodel.CacheFile2;

/**
 * Previews the videos chosen on the list screen ("vlpa:video_list" ids): a row of thumbnails, the
 * one in the middle shown large with its size now and its estimated size at the chosen quality.
 * Compress asks whether to replace the originals, then opens the compressing screen.
 */
@PresenterBindingAnnotation(CompressPreviewPresenter.class)
public class VideoCompressPreviewActivity extends AppBaseActivity<CompressPreviewContract> implements CompressPreviewView {
    public static final Logger LOG = Logger.forClass(VideoCompressPreviewActivity.class);
    /** Seek bar positions to compress levels: low, medium, high quality. */
    public static final int[] LEVELS = {3, 2, 1};

    public final ArrayList<CacheFile2> videoList = new ArrayList<>();
    /**
     * Starts at level 2, matching the seek bar's starting position 1.
     */
    public int compressionLevel = 2;
    public RecyclerView recyclerView;
    public CenterSelectLayoutManager layoutManager;
    public ImageView previewImage;
    public TextView originalSizeText;
    public TextView estimatedSizeText;
    public TextView resolutionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress_preview);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_video_compress);
        configure.setBackClickListener(new PreviewActionClickListener(this, 0));
        configure.apply();

        previewImage = findViewById(R.id.iv_preview);
        originalSizeText = findViewById(R.id.tv_original_size);
        estimatedSizeText = findViewById(R.id.tv_estimated_size);
        resolutionText = findViewById(R.id.tv_resolution);

        SeekBar qualityBar = findViewById(R.id.sb_quality);
        // Max 2 gives positions 0 to 2, which index LEVELS. Position 1 maps to level 2.
        qualityBar.setMax(LEVELS.length - 1);
        qualityBar.setProgress(1);
        qualityBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, LEVELS, findViewById(R.id.v_quality_hint)));

        recyclerView = findViewById(R.id.rv_thumbs);
        layoutManager = new CenterSelectLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ThumbAdapter());
        recyclerView.addOnScrollListener(new ScrollStateListener(this));

        Button compressButton = findViewById(R.id.btn_compress);
        compressButton.setOnClickListener(new ReplaceDialogClickListener(this, 0));

        ArrayList<String> ids = getIntent().getStringArrayListExtra("vlpa:video_list");
        List<CacheFile2> videos = VideoCompressManager.getInstance(this).queryVideosByIds(ids);
        // Only videos that pass FileExistsPredicate are kept.
        videoList.addAll((List<CacheFile2>) videos.stream().filter(new FileExistsPredicate()).collect(Collectors.toList()));
        // The adapter is notified before the empty check, so it never keeps a stale count.
        recyclerView.getAdapter().notifyDataSetChanged();
        if (videoList.isEmpty()) {
            // With nothing to preview, the screen closes without a result.
            finish();
            return;
        }
        loadPreview(0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Shows the video at position large, with its sizes. */
    public final void loadPreview(int position) {
        // Positions outside the list are ignored, for example any position when the list is empty.
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        CacheFile2 video = videoList.get(position);
        Glide.with(this).load(video.path).into(previewImage);
        // The click listener is rebuilt on every load, so it always carries the video shown.
        previewImage.setOnClickListener(new ClickDispatchListener(0, this, video));
        updateCompressInfo(video);
    }

    /** The video's size now, and the size it is estimated to have at the chosen level. */
    public final void updateCompressInfo(CacheFile2 video) {
        originalSizeText.setText(ByteFormatter.formatSize(1, video.size));
        // The estimate is capped at the current size, so a result never shows growth. For example,
        // a 50 MB video estimated at 60 MB shows 50 MB.
        long estimated = Math.min(video.size,
                VideoSizeUtils.estimateCompressedSize(video.width, video.height, compressionLevel, video.duration));
        estimatedSizeText.setText(ByteFormatter.formatSize(1, estimated));
        // For example "1920 x 1080".
        resolutionText.setText(video.width + " x " + video.height);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideosDeleted(List<String> deletedPaths) {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // Videos are matched to the deleted files by path.
        videoList.removeIf(video -> deletedPaths.contains(video.path));
        recyclerView.getAdapter().notifyDataSetChanged();
        // Once every video is deleted, the screen closes without a result.
        if (videoList.isEmpty()) {
            finish();
        } else {
            // Goes back to the first video, since the earlier position may no longer exist.
            loadPreview(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressing screen is done: back to the list, which closes too.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final VideoCompressPreviewActivity activity = VideoCompressPreviewActivity.this;
        public final ImageView thumbView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            itemView.setOnClickListener(new ItemClickListener(this, 0));
        }
    }

    public final class ThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {
        @Override
        public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbViewHolder(ViewInflater.inflate(parent, R.layout.grid_item_video_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, int position) {
            // Thumbnails load from the file path of the video at that position in videoList.
            Glide.with(holder.thumbView.getContext()).load(videoList.get(position).path).into(holder.thumbView);
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }
}
