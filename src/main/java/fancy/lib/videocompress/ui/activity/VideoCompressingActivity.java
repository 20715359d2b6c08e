package fancy.lib.videocompress.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.dialog.AppDialog;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.presenter.binding.PresenterBindingAnnotation;
import app.ui.listener.DelegateRunnable;
import app.ui.listener.DialogRunnable;
import app.ui.listener.VideoItemConsumer;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.videocompress.ui.presenter.VideoCompressingPresenter;
import fancy.lib.videocompress.ui.view.VideoCompressProgressView;
import fancybattery.clean.security.phonemaster.R;
import fz.VideoCompressingContract;
import fz.VideoCompressingView;
import videomodel.CacheFile2;
import videomodel.CompressResult;

/**
 * Compresses the videos chosen on the preview screen ("vca:video_list" ids, "vca:compress_level",
 * "vca:save_replaced"), showing each video's progress on a row of cards and, at the end, how many
 * were compressed. Back asks before cancelling; once done it returns RESULT_OK.
 */
@PresenterBindingAnnotation(VideoCompressingPresenter.class)
public class VideoCompressingActivity extends AppBaseActivity<VideoCompressingContract> implements VideoCompressingView {
    public static final int DEFAULT_STATE = 0;

    /**
     * Progress updates are posted to this main-thread handler. onDestroy clears it so no pending
     * update touches views after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Results keyed by the original video's path. */
    public final HashMap<String, CompressResult> resultMap = new HashMap<>();
    /**
     * Stays empty until showLoadedVideos runs. Until then indexOf returns -1, so showCurrentItem
     * ignores any video.
     */
    public List<CacheFile2> compressingItems = Collections.emptyList();
    /**
     * Three cards are shown in a row. The video at list index i uses card i % 3; for example, the
     * fourth video (index 3) reuses the first card.
     */
    public final ArrayList<VideoCompressProgressView> progressViews = new ArrayList<>();
    public TitleBar titleBar;
    public TextView countText;
    public TextView resultMessageView;
    public View resultSummaryView;
    public ImageView okIcon;
    public AppDialog dialog;
    public AppDialog compressDialog;
    /** What back does: ask before cancelling while compressing, nothing once done. */
    public Runnable backAction;
    public int compressLevel;
    public boolean replaceOriginal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressing);
        // 128 is FLAG_KEEP_SCREEN_ON: the screen stays on while compressing.
        getWindow().addFlags(128);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_video_compress);
        configure.setBackClickListener(v -> onBackPressed());
        configure.apply();

        countText = findViewById(R.id.tv_count);
        progressViews.add(findViewById(R.id.v_progress_1));
        progressViews.add(findViewById(R.id.v_progress_2));
        progressViews.add(findViewById(R.id.v_progress_3));
        resultMessageView = findViewById(R.id.tv_result_message);
        resultSummaryView = findViewById(R.id.v_result_summary);
        okIcon = findViewById(R.id.iv_ok);
        Button cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onBackPressed());
        Button doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        // Back runs this until showVideos swaps in a plain finish.
        backAction = new DialogRunnable(this, 0);

        // Without extras, level 2 is used and the originals are kept.
        compressLevel = getIntent().getIntExtra("vca:compress_level", 2);
        replaceOriginal = getIntent().getBooleanExtra("vca:save_replaced", false);
        ArrayList<String> ids = getIntent().getStringArrayListExtra("vca:video_list");
        presenter.getPresenter().loadVideos(ids);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        backAction.run();
    }

    @Override
    public void showLoadedVideos(List<CacheFile2> videos) {
        // An empty list ends the screen at once with RESULT_OK and starts no compression.
        if (videos.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        compressingItems = videos;
        for (int i = 0; i < progressViews.size(); i++) {
            VideoCompressProgressView view = progressViews.get(i);
            if (i < videos.size()) {
                view.setTag(videos.get(i));
                view.setThumb(videos.get(i).path);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // The counter starts at the first video, so three videos show "1/3".
        countText.setText(String.format(Locale.getDefault(), "%d/%d", 1, videos.size()));
        presenter.getPresenter().startCompressing(compressLevel, videos, replaceOriginal);
    }

    @Override
    public void showCurrentItem(CacheFile2 video) {
        int index = compressingItems.indexOf(video);
        if (index < 0) {
            return;
        }
        // The card chosen here must match showLoadedVideos, where video i went onto card i.
        VideoCompressProgressView view = progressViews.get(index % progressViews.size());
        // After a row has slid out, the card comes back with the next video.
        view.setTranslationX(0);
        view.setTag(video);
        view.setThumb(video.path);
        view.setProgress(0);
        view.setVisibility(View.VISIBLE);
        countText.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, compressingItems.size()));
    }

    @Override
    public void updateItemProgress(CacheFile2 video, int progress) {
        // The view change always runs on the main thread through the handler, whichever thread
        // calls this.
        handler.post(new DelegateRunnable(this, video, progress));
    }

    @Override
    public void showCompressResult(CompressResult result) {
        new VideoItemConsumer(this).accept(result);
        // A result whose item is not in the list gives position 0, so the counter shows "0/n".
        int position = compressingItems.indexOf(result.item) + 1;
        countText.setText(String.format(Locale.getDefault(), "%d/%d", position, compressingItems.size()));
    }

    @Override
    public void showVideos(ArrayList results) {
        // Any confirmation dialog still open is closed, because back no longer cancels after this.
        results.forEach(new VideoItemConsumer(this));
        if (compressDialog != null) {
            compressDialog.dismiss();
            compressDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Drops the keep-screen-on flag set in onCreate now that work has ended.
        getWindow().clearFlags(128);
        // From here on, back and the done button both return RESULT_OK.
        backAction = () -> {
            setResult(RESULT_OK);
            finish();
        };
        int successCount = 0;
        for (CompressResult result : resultMap.values()) {
            if (result.success) {
                successCount++;
            }
        }
        // An empty map counts as all succeeded (0 == 0). With 5 results and 3 successes, the
        // failed hint gets 3 and 2.
        if (successCount == resultMap.size()) {
            resultMessageView.setText(getResources().getQuantityString(R.plurals.video_compress_finish_hint,
                    resultMap.size(), resultMap.size()));
        } else {
            resultMessageView.setText(getResources().getQuantityString(R.plurals.video_compress_finish_with_failed_hint,
                    successCount, successCount, resultMap.size() - successCount));
        }
        findViewById(R.id.v_compressing).setVisibility(View.GONE);
        findViewById(R.id.v_result).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Removes progress updates that are still queued, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
